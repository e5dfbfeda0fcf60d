/*
 * Lite message type: the static block registers one shared default instance, and dynamicMethod
 * answers numbered requests from the base class with a constant, the schema, a fresh instance, a
 * wrapper or that default.
 */
package unnamed;

public final class GeneratedSettings extends LiteMessageBase implements LiteMessageView {
    private static final GeneratedSettings DEFAULT_INSTANCE = new GeneratedSettings();
    // Field names are resolved reflectively by the message schema
    private int zzd;
    private boolean zzf;
    private int zzg;
    private boolean zzj;
    private int zzm;
    private int zzn;
    private boolean zzo;
    /**
     * These fields start away from their type's zero value, so every new instance already holds
     * these values.
     */
    private int zze = -1;
    private UnknownFields zzh = UnknownFields.EMPTY;
    private String zzi = "";
    private boolean zzk = true;
    private boolean zzl = true;

    static {
        LiteMessageBase.registerDefaultInstance(GeneratedSettings.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessageBase message) {
        // Subtracting one maps the request number to a case, so requests 1 and 3 to 6 are answered
        // and 2 or any other number returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                EnumVerifier verifier = EnumVerifier.w;
                return new RawMessageInfo(GeneratedSettings.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", EnumVerifier.v, "", "", "", "", "", "", verifier, "", verifier, ""});
            case 3:
                return new GeneratedSettings();
            case 4:
                return new DeferredWrapper(DEFAULT_INSTANCE);
            case 5:
                return GeneratedSettings.DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
