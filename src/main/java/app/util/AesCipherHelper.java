/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. The key and IV arrive as
 * strings, and ciphertext travels as Base64 text. The public encrypt and decrypt methods both go
 * through one private routine. That routine copies the UTF-8 bytes of the key and IV into fixed
 * instance buffers and initialises the shared Cipher before each operation. Since the buffers and
 * Cipher are reused on every call, calls on one instance must not overlap.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherHelper {

    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    /**
     * Fixed 32-byte key buffer, so every key handed to the cipher is 32 bytes long, which selects
     * AES-256.
     */
    byte[] key = new byte[32];
    /**
     * 16 bytes, the AES block size that a CBC IV must match.
     */
    byte[] iv = new byte[16];

    /**
     * Cipher.getInstance runs in the field initialiser, so its checked exceptions surface from
     * this constructor.
     */
    public AesCipherHelper() throws NoSuchAlgorithmException, NoSuchPaddingException {
    }

    private enum CipherMode {ENCRYPT, DECRYPT}

    private String crypt(String str, String key, CipherMode cipherMode, String iv) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

        // Lengths are counted in UTF-8 bytes, not characters, so a non-ASCII character takes more
        // than one byte of the 32.
        int keyLen = key.getBytes(StandardCharsets.UTF_8).length;    //AES256
        int ivLen = iv.getBytes(StandardCharsets.UTF_8).length;

        // Longer keys and IVs are cut to the size of the fixed buffers
        if (keyLen > this.key.length) {
            keyLen = this.key.length;
        }

        if (ivLen > this.iv.length) {
            ivLen = this.iv.length;
        }

        // Zeroing first pads short input, e.g. a 10-byte key fills bytes 0-9 and leaves 10-31 as
        // zero; without it, bytes from the previous call would remain.
        Arrays.fill(this.key, (byte) 0);
        Arrays.fill(this.iv, (byte) 0);
        System.arraycopy(key.getBytes(StandardCharsets.UTF_8), 0, this.key, 0, keyLen);
        System.arraycopy(iv.getBytes(StandardCharsets.UTF_8), 0, this.iv, 0, ivLen);

        SecretKeySpec keySpec = new SecretKeySpec(this.key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(this.iv);

        String en = "";
        if (cipherMode.equals(CipherMode.ENCRYPT)) {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
            // DEFAULT flags let the Base64 output contain line breaks.
            en = Base64.encodeToString(encrypted, Base64.DEFAULT);

        }

        if (cipherMode.equals(CipherMode.DECRYPT)) {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // The Base64 text is decoded back to raw bytes before decryption; a wrong key, wrong
            // IV or damaged data usually fails the padding check with BadPaddingException.
            byte[] byteStr = Base64.decode(str.getBytes(), Base64.DEFAULT);
            byte[] original = cipher.doFinal(byteStr);
            en = new String(original);
        }


        return en;
    }

    public String decrypt(String str, String key, String iv) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return crypt(str, key, CipherMode.DECRYPT, iv);
    }

    public String encrypt(String str, String key, String iv) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return crypt(str, key, CipherMode.ENCRYPT, iv);
    }

}
