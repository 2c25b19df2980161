/*
 * Runs a whole file through an AES cipher in ECB mode with PKCS5 padding, in either direction.
 * Both public methods pass their mode to crypt, which reads the input in 64 KiB pieces and writes
 * each piece's cipher output before the next read.
 */
package galverel.gurukulagri;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts the app's files with AES and a 16-byte key, writing the output as it goes.
 */
public class MyEncryption {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static void EncryptFile(File in, File out, byte[] key) throws IllegalBlockSizeException, BadPaddingException, IOException {
        crypt(Cipher.ENCRYPT_MODE, in, out, key);
    }

    public static void DecryptFile(Context context, File in, File out, byte[] key) throws IllegalBlockSizeException, BadPaddingException, IOException {
        crypt(Cipher.DECRYPT_MODE, in, out, key);
    }

    private static void crypt(int mode, File in, File out, byte[] key) throws IllegalBlockSizeException, BadPaddingException, IOException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
        } catch (GeneralSecurityException e) {
            // Setup errors, such as a key that is not 16, 24 or 32 bytes long, are rethrown as
            // IOException, so callers only handle the three declared exception types.
            throw new IOException(e);
        }
        try (InputStream input = new FileInputStream(in); OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                byte[] part = cipher.update(buffer, 0, read);
                // update returns null when too few bytes wait in the cipher to complete a 16-byte
                // block, so nothing is written for that piece.
                if (part != null) {
                    output.write(part);
                }
            }
            // doFinal flushes the held bytes. Encrypting adds 1 to 16 padding bytes, so 100,000
            // bytes become 100,016. Decrypting strips the padding and checks it, and throws
            // BadPaddingException when it does not match.
            output.write(cipher.doFinal());
        }
    }
}
