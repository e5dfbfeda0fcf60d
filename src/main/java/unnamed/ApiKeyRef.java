/*
 * Identifies an API by name so it can serve as a key; equality and hash follow apiName alone, and
 * a null name is allowed.
 */
package unnamed;

/** Names the Play services API a call goes to. */
public final class ApiKeyRef {
    public final String apiName;

    public ApiKeyRef(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ApiKeyRef && Equality.areEqual(apiName, ((ApiKeyRef) other).apiName);
    }

    @Override
    public int hashCode() {
        return apiName == null ? 0 : apiName.hashCode();
    }

    @Override
    public String toString() {
        return apiName;
    }
}
