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
    public static JSONObject lastJson;
    public static String lastResponse = "";

    public static String decryptDes(String objectData) {
        try {
            DESKeySpec keySpec = new DESKeySpec("".getBytes("UTF8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);
            byte[] encrypedPwdBytes = Base64.decode(objectData, 0);
            // cipher is not thread safe
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypedValueBytes = (cipher.doFinal(encrypedPwdBytes));

            String decrypedValue = new String(decrypedValueBytes);
            return decrypedValue;

        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return objectData;
    }

    public JSONObject fetchJson(String url) {

        StringBuilder response = new StringBuilder();
        HttpURLConnection httpconn = null;
        try {
            URL urlIn = new URL(url);
            httpconn = (HttpURLConnection) urlIn.openConnection();
            BufferedInputStream in = new BufferedInputStream(httpconn.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String strLine = "";
            while ((strLine = reader.readLine()) != null) {
                response.append(strLine);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (httpconn != null) {
                httpconn.disconnect();
            }
        }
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
