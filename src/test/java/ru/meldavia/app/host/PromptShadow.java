// Stands in for the device's biometric prompt: Robolectric's shadow keeps the shown prompt and
// answers it with an error or a cancel; this one also keeps the CryptoObject that the app hands in,
// so that a success hands it back, as the device does.
package ru.meldavia.app.host;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(BiometricPrompt.class)
public class PromptShadow extends ShadowBiometricPrompt {
    /**
     * These are static because succeed is static; they hold what the last authenticate call passed
     * in.
     */
    private static BiometricPrompt.CryptoObject crypto;
    private static Executor executor;
    private static BiometricPrompt.AuthenticationCallback callback;

    @Implementation
    @Override
    protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal signal, Executor executor,
            BiometricPrompt.AuthenticationCallback callback) {
        PromptShadow.crypto = crypto;
        PromptShadow.executor = executor;
        PromptShadow.callback = callback;
        // The parent shadow still records the shown prompt, which succeed checks through
        // getCurrentPrompt.
        super.authenticate(crypto, signal, executor, callback);
    }

    /** The user passes the shown prompt with a fingerprint. */
    public static void succeed() {
        if (getCurrentPrompt() == null) throw new IllegalStateException("No prompt is shown");
        // AuthenticationResult has no public constructor, so it is built by reflection from the
        // crypto object the app handed in and the biometric result type.
        BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(BiometricPrompt.CryptoObject.class, crypto), ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        // The callback is copied to a local before reset, so the task given to the executor keeps
        // it whatever reset clears.
        BiometricPrompt.AuthenticationCallback shown = callback;
        reset();
        executor.execute(() -> shown.onAuthenticationSucceeded(result));
    }
}
