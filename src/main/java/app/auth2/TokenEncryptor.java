/*
 * Builds an encrypted token for a BUY or WEBVIEW operation on the current service account.
 * createToken joins four fields with commas: the operation value, the fallback service's id and
 * token, and a UTC timestamp. It encrypts the UTF-8 bytes with AES in CBC mode using KEY and IV
 * and returns the result as URL-safe Base64.
 */
package app.auth2;

import android.util.Base64;

import com.evsanor.pressreader.android.core.Service;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

import app.core.ServiceRepository;

public final class TokenEncryptor {

    public enum Operation {
        BUY("BUY"),
        WEBVIEW("WEBVIEW");

        Operation(String value) {
            this.value = value;
        }

        private final String value;

        public final String getValue() {
            return value;
        }
    }

    /**
     * AES accepts only 16, 24 or 32 key bytes, so a KEY of any other length makes cipher.init
     * throw InvalidKeyException.
     */
    public static final byte[] KEY;
    /**
     * CBC needs an IV of exactly the 16-byte AES block size.
     */
    public static final byte[] IV;

    public TokenEncryptor(ServiceRepository serviceManager) {
        this.serviceManager = serviceManager;
    }

    static {

        byte[] bytes = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER".getBytes(Charsets.UTF_8);
        KEY = bytes;
        byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        IV = iv;
    }

    public final ServiceRepository serviceManager;

    /**
     * Encrypts the operation, the service data and the current UTC time with AES
     * and returns it as URL-safe Base64 without padding or line breaks.
     */
    public final String createToken(Operation operation) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Service service = serviceManager.getFallbackService();
        // Without a fallback service, both id and token are null, and the concatenation below
        // writes them as the text "null".
        Long id = service != null ? Long.valueOf(service.id) : null;
        String token = service != null ? service.token : null;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The literal Z in the pattern is only correct because the zone is set to UTC here.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timestamp = format.format(new Date());
        // For example, WEBVIEW with service id 7 and token "t" gives "WEBVIEW,7,t," followed by
        // the timestamp.
        String payload = operation.getValue() + "," + id + "," + token + "," + timestamp;
        Charset charset = Charsets.UTF_8;
        byte[] input = payload.getBytes(charset);
        SecretKeySpec keySpec = new SecretKeySpec(KEY, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(IV);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        // PKCS5 padding rounds the length up to the next multiple of 16 and adds a full block when
        // the length is already aligned. Both a 40-byte and a 32-byte payload become 48 bytes.
        byte[] output = cipher.doFinal(input);
        // With no padding characters, 48 encrypted bytes become 64 Base64 characters, using - and
        // _ in place of + and /.
        byte[] encoded = Base64.encode(output, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new String(encoded, charset);
    }
}
