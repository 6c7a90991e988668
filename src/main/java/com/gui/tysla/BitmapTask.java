/*
 * Downloads the pictures of every guide and step in Constant.guides on a background thread and
 * stores them on those objects. doInBackground walks the guides in order, fetching each guide's
 * image before its steps' images. Nothing is returned or posted back, so views that read images
 * later see whatever has arrived by then.
 */
package com.gui.tysla;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class BitmapTask extends AsyncTask<String, Void, Bitmap> {

    protected Bitmap doInBackground(String... a) {
        for(Guide cur : Constant.guides) {
            cur.setImage(getImageBitmap(cur.getImageURL()));
            for(Step curStep : cur.getSteps()) {
                curStep.setImage(getImageBitmap(curStep.getImageURL()));
            }
        }
        return null;
    }

    protected void onPostExecute(Bitmap img) {
    }

    /**
     * A null URL, an IOException or undecodable data yields null, and that null is stored as the
     * image.
     */
    private Bitmap getImageBitmap(String imageURL) {
        BufferedInputStream in = null;
        InputStream ins = null;
        URLConnection con = null;
        Bitmap bm = null;
        if(imageURL != null) {
            try {
                URL url = new URL(imageURL);
                con = url.openConnection();
                con.connect();
                ins = con.getInputStream();
                in = new BufferedInputStream(ins);
                bm = BitmapFactory.decodeStream(in);
                in.close();
                ins.close();
            } catch (IOException e) {
                Log.e("TAG", "Error getting bitmap", e);
            }
        }
        return bm;
    }
}
