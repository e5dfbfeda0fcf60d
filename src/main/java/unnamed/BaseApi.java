package unnamed;

/** A Play services API. */
public interface BaseApi {
}
