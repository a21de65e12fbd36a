/*
 * Holds the ad slot ids and the analytics key and channel as mutable statics. It also reports the
 * package name and the SHA-256 digest of the signing certificate. A one-time first-open flag is
 * kept in the private preferences file first_open_flag, under the key open_times.
 */
package tgame.cc.blocks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's ids and the first-open flag. The ids are placeholders that a release replaces with
 * the app's own: the ad slots hold the ad platform's published test ids.
 */
public class aabbcc {
    /**
     * These are public, non-final statics, so a test can swap a slot id and put it back
     * afterwards.
     */
    public static String bannerid = "testw6vs28auh3";
    public static String cpid = "testb4znbuh3n2";
    public static String kpid = "testq6zq98hecj";
    public static String umeng_app_id = "umeng_app_key";
    public static String umeng_channel = "huawei";

    private final Context context;

    public aabbcc(Context context) {
        this.context = context;
    }

    /** The app's package name. */
    public String dd() {
        return context.getPackageName();
    }

    /** The SHA-256 digest of the app's signing certificate, in lower-case hex. */
    public String ee() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the encoded bytes of the first signature are hashed.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x on a Byte pads to two digits and adds 256 to negatives, so -1 gives ff
                // rather than ffffffff. The 32-byte digest therefore comes out as exactly 64
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // Either failure gives an empty string, so callers always get a string back and never
            // this exception.
            return "";
        }
    }

    public static String get_first_open_flag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("first_open_flag", Context.MODE_PRIVATE);
        // "0" until set_first_open_flag stores "1"; callers compare with the literal "0".
        return preferences.getString("open_times", "0");
    }

    public static void set_first_open_flag(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("first_open_flag", Context.MODE_PRIVATE).edit();
        editor.putString("open_times", "1");
        // commit writes synchronously, so a get_first_open_flag call made right after it already
        // reads "1".
        editor.commit();
    }
}
