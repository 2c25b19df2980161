/*
 * Lets the user pick any file through the system chooser, then encrypts it with a fixed key into a
 * folder under external storage named by the export-path field. The pick arrives later in
 * onActivityResult, which stores the Uri and its path in fields that the encrypt button reads, so
 * a file must be chosen first or a toast asks for one. The output name depends only on the picked
 * file's extension: mp4 gives one fixed name and every other extension the pdf name, so two
 * encryptions into the same folder target the same file name. MyEncryption.EncryptFile does the
 * work, and its exceptions are shown as toasts.
 */
package galverel.gurukulagri.EncryptData;

import galverel.gurukulagri.MyEncryption;
import galverel.gurukulagri.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class EncryptData extends AppCompatActivity {

    private Uri fileUri;
    public String filePath;
    EditText exportPath;
    Button choosefile, encrypt_data_btn;
    /**
     * Position of "/storage/" in filePath, or -1 when absent; recomputed on each encrypt click.
     */
    int index;

    /**
     * The same bytes are passed to every EncryptFile call; getBytes() uses the platform default
     * charset.
     */
    byte[] key = ("YOUR_16_BYTE_KEY").getBytes(); // 128 bit key

    /**
     * Request code that onActivityResult matches to recognise the chooser's answer.
     */
    public static final int PICKFILE_RESULT_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encrypt_data);

        exportPath = findViewById(R.id.exportpath_editText);
        choosefile = findViewById(R.id.choose_file_btn);
        encrypt_data_btn = findViewById(R.id.encrypt_data_btn);

        choosefile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                chooseFile.setType("*/*");
                EncryptData.this.startActivityForResult(Intent.createChooser(chooseFile, "Choose a file"), PICKFILE_RESULT_CODE);
            }
        });

        encrypt_data_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // filePath is set only by a successful pick in onActivityResult, so null means
                // nothing was chosen yet.
                if (filePath == null) {
                    Toast.makeText(EncryptData.this, "Please choose a file", Toast.LENGTH_LONG).show();
                    return;
                }
                // Not cancelable, so each branch below dismisses it itself, including the
                // empty-export-path case and every caught exception.
                ProgressDialog progressDialog = new ProgressDialog(EncryptData.this);
                progressDialog.setMessage("Encrypting...");
                progressDialog.setCancelable(false);

                // Trims the picked Uri's path so it starts at "/storage/", giving File a
                // filesystem path; e.g. "/document/raw:/storage/emulated/0/a.pdf" becomes
                // "/storage/emulated/0/a.pdf". A path without "/storage/" is taken whole.
                index=filePath.indexOf("/storage/");
                File sourceFile = new File(filePath.substring(Math.max(index, 0)));
                progressDialog.show();

                // Default output name, kept for any extension other than mp4.
                String filename = "pdffile.encrypt";
                // The dialog was already shown before this check, so an empty path dismisses it
                // before the toast.
                if (exportPath.getText().toString().equals("")) {
                    progressDialog.dismiss();
                    Toast.makeText(EncryptData.this, "Please enter export path", Toast.LENGTH_LONG).show();
                }
                else {
                    // Text after the last '.', e.g. "/storage/emulated/0/clip.mp4" gives "mp4";
                    // with no '.', lastIndexOf is -1 and the whole path is taken, which then keeps
                    // the pdf name.
                    String extn = filePath.substring(filePath.lastIndexOf('.') + 1);
                    if (extn.equals("mp4"))
                        filename = "videofile.encrypt";
                    else if (extn.equals("pdf"))
                        filename = "pdffile.encrypt";

                    // The folder is AppFiles/<export path> under external storage, and mkdirs also
                    // creates any missing parent folders.
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppFiles/" + exportPath.getText().toString());
                    if (!folder.exists())
                        folder.mkdirs();

                    try {
                        // On success only the dialog is dismissed; no message is shown.
                        MyEncryption.EncryptFile(sourceFile, new File(folder, filename), key);
                        progressDialog.dismiss();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(EncryptData.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(EncryptData.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(EncryptData.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PICKFILE_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    // data is read only for RESULT_OK, so a cancelled pick keeps any earlier
                    // filePath; getPath() returns the Uri's path part, which the encrypt handler
                    // trims.
                    fileUri = data.getData();
                    filePath = fileUri.getPath();
                }
                break;
        }
    }
}
