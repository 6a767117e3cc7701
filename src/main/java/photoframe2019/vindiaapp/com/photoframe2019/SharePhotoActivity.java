/*
 * Rebuilds the saved photo's path from the bare file name and shows the decoded image. Share
 * passes the photo to other apps through a content URI from the app's FileProvider and grants read
 * access with it. Back returns to MainActivity when the redirectPage extra is "home" and behaves
 * normally otherwise.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows a photo that FrameView saved and shares it.
 */
public class SharePhotoActivity extends Activity {
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_photo);
        // FrameView passes the bare file name; the photo is in the app folder of external storage.
        file = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_folder), getIntent().getStringExtra("fileName"));
        ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    public void onClickShare(View v) {
        // A content URI is used instead of a file path so the receiving app can read the file
        // through the granted permission. The authority must match the provider declared under the
        // package name plus ".fileprovider".
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "Share"));
    }

    @Override
    public void onBackPressed() {
        if ("home".equals(getIntent().getStringExtra("redirectPage"))) {
            Intent home = new Intent(this, MainActivity.class);
            // CLEAR_TOP brings back an existing MainActivity and drops the activities above it,
            // instead of stacking a new copy on top.
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
