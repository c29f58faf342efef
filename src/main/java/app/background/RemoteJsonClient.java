/*
 * Fetches a text body over HTTP and parses it as a JSON object. The raw text and the parsed result
 * are kept in static fields shared by every instance and caller, so each fetchJson call replaces
 * what the previous one left. decryptDes separately turns Base64 DES ciphertext back into text,
 * and fetchJson does not call it.
 */
package app.background;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteJsonClient {
    /**
     * Overwritten by every fetchJson call, so concurrent calls race on these fields.
     */
    public static JSONObject lastJson;
    public static String lastResponse = "";

    /**
     * Decodes Base64 with the default flags, decrypts with the platform's default DES
     * transformation and builds a String in the default charset. Any caught exception is printed
     * and the input is returned unchanged, so a caller cannot tell a failed decryption from text
     * that was never encrypted.
     */
    public static String decryptDes(String encoded) {
        try {
            DESKeySpec keySpec = new DESKeySpec("".getBytes("UTF8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);
            byte[] encryptedBytes = Base64.decode(encoded, 0);
            // cipher is not thread safe
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedBytes = (cipher.doFinal(encryptedBytes));

            String decrypted = new String(decryptedBytes);
            return decrypted;

        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * Reads the body line by line and joins the lines with no separator, so line breaks are
     * dropped. JSON still parses, because line breaks between its tokens are only whitespace.
     */
    public JSONObject fetchJson(String url) {

        StringBuilder response = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            URL urlIn = new URL(url);
            connection = (HttpURLConnection) urlIn.openConnection();
            BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } catch (Exception ex) {
            // Network or read errors are printed and leave response empty, or holding only the
            // lines read so far.
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Stored before parsing, so the raw text is kept even when it is not JSON.
        lastResponse = response.toString();
        try {
            lastJson = new JSONObject(lastResponse);
        } catch (JSONException e) {
            // A failed fetch or a body that isn't JSON gives null, not an earlier call's JSON.
            lastJson = null;
            Log.e("JsonParser.java", "Error parsing data " + e.toString());
        }
        return lastJson;
    }
}
