/*
 * Shows one GIF from the shared image list at the index passed in the intent. The user can step to
 * neighbouring images with buttons or horizontal flings, share the image, or save it to external
 * storage. The current index and model live in pos and gifModel, and every step updates both
 * before loading the new URL, so share and save act on the image on screen. Share and save both
 * download the URL to the same file in a GIF folder named after the package. Sharing hands that
 * file to a chooser. Saving first needs write permission and afterwards asks the media scanner to
 * index the file.
 */
package com.daldezo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.daldezo.R;
import com.daldezo.constant.Constants;
import com.daldezo.model.GifModel;
import com.facebook.ads.AdView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;

public class GifShow extends AppCompatActivity implements View.OnClickListener {
    private AdView adView;
    /**
     * Category title from the intent. It is shown in the action bar and used as the file name
     * prefix.
     */
    String catname;
    GifModel gifModel;
    ImageView next;
    /**
     * Index into Constants.gif_list of the image on screen.
     */
    int pos;
    ImageView previous;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    ImageView save;
    ImageView share;
    ImageView showimg;
    /**
     * Request code that onRequestPermissionsResult matches to resume a save.
     */
    private int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_show);
        this.progressBar = new ProgressBar(getApplicationContext());
        this.progressDialog = new ProgressDialog(getApplicationContext());
        // Defaults to 0 when the intent has no pos extra.
        this.pos = getIntent().getIntExtra("pos", 0);
        this.showimg = (ImageView) findViewById(R.id.showimg);
        this.share = (ImageView) findViewById(R.id.share);
        this.save = (ImageView) findViewById(R.id.save);
        this.previous = (ImageView) findViewById(R.id.previous);
        this.next = (ImageView) findViewById(R.id.next);
        // Reads the list that GifActivity filled. pos must be within its current size, or get
        // throws.
        this.gifModel = Constants.gif_list.get(this.pos);
        // The placeholder drawable is shown until Ion has loaded the URL into the view.
        Ion.with(this.showimg).placeholder(R.drawable.thmbsquare).load(this.gifModel.imgurl);
        this.catname = getIntent().getStringExtra("title");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.catname);
        // Swipe right shows the previous image, swipe left the next one.
        final GestureDetector detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a positive horizontal velocity goes back. Zero or negative velocity moves
                // to the next image.
                if (velocityX > 0.0f) {
                    GifShow.this.selectpreImage();
                    return true;
                }
                GifShow.this.selectnextImage();
                return true;
            }
        });
        this.showimg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Single-finger events go to the detector and are consumed. With more pointers the
                // listener returns false and leaves the event to the view.
                if (event.getPointerCount() == 1) {
                    detector.onTouchEvent(event);
                    return true;
                }
                return false;
            }
        });
        this.share.setOnClickListener(this);
        this.save.setOnClickListener(this);
        this.previous.setOnClickListener(this);
        this.next.setOnClickListener(this);
    }

    private void selectpreImage() {
        // At index 0 this only shows a toast. Otherwise, for example, pos 3 becomes 2 and the
        // image at index 2 is loaded.
        if (this.pos != 0) {
            this.pos--;
            this.gifModel = Constants.gif_list.get(this.pos);
            Ion.with(this.showimg).placeholder(R.drawable.thmbsquare).load(this.gifModel.imgurl);
            return;
        }
        Toast.makeText(this, "First Image.....!", Toast.LENGTH_SHORT).show();
    }

    private void selectnextImage() {
        // The last valid index is size minus 1. With 10 images, pos 9 only shows a toast.
        if (this.pos != Constants.gif_list.size() - 1) {
            this.pos++;
            this.gifModel = Constants.gif_list.get(this.pos);
            Ion.with(this.showimg).placeholder(R.drawable.thmbsquare).load(this.gifModel.imgurl);
            return;
        }
        Toast.makeText(this, "Last Image....!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View view) {
        if (view == this.share) {
            // Builds the folder external storage/package name/GIF and creates it, with any missing
            // parents, if it is absent.
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/" + getPackageName() + "/GIF");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            // The file name is catname plus pos, so category Love at index 3 writes Love3.gif.
            // Save uses the same name, so sharing and saving one image reuse one file.
            Ion.with(getApplicationContext()).load(this.gifModel.imgurl).progressBar(this.progressBar).progressDialog(this.progressDialog).progress(new ProgressCallback() {
                @Override
                public void onProgress(long downloaded, long total) {
                    // Reports progress to standard output as bytes downloaded over total bytes.
                    System.out.println("" + downloaded + " / " + total);
                }
            }).write(new File(myDir, this.catname + this.pos + ".gif")).setCallback(new FutureCallback<File>() {
                @Override
                public void onCompleted(Exception e, File result) {
                    // A failed download opens no chooser.
                    if (e != null) {
                        Toast.makeText(GifShow.this, "failed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("*/*");
                    // The stream URI rebuilds the write path from the same parts rather than using
                    // result, so the two paths must stay in step.
                    shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), GifShow.this.getPackageName() + "/GIF/" + GifShow.this.catname + GifShow.this.pos + ".gif")));
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    GifShow.this.startActivity(Intent.createChooser(shareIntent, "Share image using"));
                }
            });
        }
        if (view == this.save) {
            // Only write access is checked. Without it, nothing is downloaded on this click.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // The permission request is asynchronous. The save goes on from
                // onRequestPermissionsResult once the user allows it.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, this.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                // If a rationale is due for read access, a second request for read access alone
                // follows the first request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, this.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return;
            }
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root, "/" + getPackageName() + "/GIF");
            // Same folder and file name as share, so saving overwrites any file that sharing wrote
            // for this image.
            File file = new File(myDir, "/" + this.catname + this.pos + ".gif");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            Ion.with(getApplicationContext()).load(this.gifModel.imgurl).progressBar(this.progressBar).progressDialog(this.progressDialog).progress(new ProgressCallback() {
                @Override
                public void onProgress(long downloaded, long total) {
                    System.out.println("" + downloaded + " / " + total);
                }
            }).write(file).setCallback(new FutureCallback<File>() {
                @Override
                public void onCompleted(Exception e, File result) {
                    if (e != null) {
                        Toast.makeText(GifShow.this, "failed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(GifShow.this, "completed", Toast.LENGTH_SHORT).show();
                    // The scan starts once the file is written.
                    MediaScannerConnection.scanFile(GifShow.this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
                }
            });
        }
        // A clicked view matches at most one of these checks, so the later checks do nothing after
        // a share or save click.
        if (view == this.previous) {
            selectpreImage();
        }
        if (view == this.next) {
            selectnextImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A save resumes only when write access is now granted, and onClick checks it again before
        // downloading. A denial ends the save with no message.
        if (requestCode == this.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            onClick(this.save);
        }
    }
}
