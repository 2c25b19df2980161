/*
 * Round-trips 100,000 patterned bytes through MyEncryption. It checks that the ciphertext differs,
 * that decrypting with the same key restores every byte, and that another key ends in
 * BadPaddingException.
 */
package galverel.gurukulagri;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.BadPaddingException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MyEncryptionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void decryptGivesBackTheBytesAndFailsOnAWrongKey() throws Exception {
        byte[] original = new byte[100_000];
        for (int i = 0; i < original.length; i++) {
            // Casting i*31 to byte keeps the low eight bits, so the pattern repeats every 256
            // bytes and fills more than one 64 KiB read.
            original[i] = (byte) (i * 31);
        }
        File plain = folder.newFile("plain");
        File encrypted = folder.newFile("encrypted");
        File decrypted = folder.newFile("decrypted");
        Files.write(plain.toPath(), original);

        MyEncryption.EncryptFile(plain, encrypted, "YOUR_16_BYTE_KEY".getBytes());
        assertFalse(Arrays.equals(original, Files.readAllBytes(encrypted.toPath())));
        MyEncryption.DecryptFile(null, encrypted, decrypted, "YOUR_16_BYTE_KEY".getBytes());
        assertArrayEquals(original, Files.readAllBytes(decrypted.toPath()));

        try {
            // With another 16-byte key, doFinal finds padding that does not check out.
            MyEncryption.DecryptFile(null, encrypted, decrypted, "ANOTHER_16B_KEY!".getBytes());
            fail("a wrong key decrypted");
        } catch (BadPaddingException expected) {
        }
    }
}
