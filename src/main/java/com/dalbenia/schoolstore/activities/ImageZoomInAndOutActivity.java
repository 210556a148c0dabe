/*
 * Shows one image full screen in a TouchImageView. onCreate reads the ImagePath extra. A non-blank
 * value that is not the text "null" is downloaded on a background task with the progress dialog
 * showing; anything else shows the noimage drawable.
 */
package com.dalbenia.schoolstore.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.utils.TouchImageView;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageZoomInAndOutActivity extends AppCompatActivity {

    private TouchImageView imageView;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom_in_and_out);

        getSupportActionBar().setTitle("Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgressbar = new TransparentProgressDialog(this);
        imageView = (TouchImageView) findViewById(R.id.imageView);

        // The empty-string default covers an Intent without ImagePath, which then falls through to
        // the placeholder.
        String path=getIntent().getExtras().getString("ImagePath", "");
        if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {
            getBitmapFromURL(path);
        } else {
            imageView.setImageResource(R.drawable.noimage);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();

        switch (id) {
//back button of the toolbar is pressed
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Downloads and decodes on a worker thread, then sets the bitmap on the UI thread in
     * onPostExecute.
     */
    private void getBitmapFromURL(final String  src) {
        new AsyncTask<Void, Void, Void>(){
            Bitmap myBitmap;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The guard avoids calling show on a dialog that is already on screen.
                if (mProgressbar != null && !mProgressbar.isShowing()) {
                    mProgressbar.show();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(src);
                    connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode.
                    myBitmap = BitmapFactory.decodeStream(input);
                } catch (IOException e) {

                } finally {
                    // Disconnect runs whether the download succeeded or threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // If the download or decode failed, myBitmap is still null, so the view is cleared
                // rather than showing noimage.
                imageView.setImageBitmap(myBitmap);
            }
        }.execute();
    }
}
