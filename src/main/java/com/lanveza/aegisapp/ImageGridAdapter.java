/*
 * Shows file attachments in image_grid_row views. For each map it copies the ids and path into
 * text fields, flags new entries, shows a downscaled thumbnail or a document icon, and writes the
 * file name and size. Each call inflates a fresh row, and any failure gives an empty one.
 */
package com.lanveza.aegisapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageGridAdapter extends BaseAdapter {
    Activity activity;
    TextView oId,oRowId,oPath,txtNew,txtFileName,txtFileSize;
    ImageView imgImageView;
    public ArrayList<HashMap<String, String>> list;
    public ImageGridAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        super();
        this.activity = activity;
        this.list = list;
    }
    @Override
    public int getViewTypeCount() {
        if (getCount() != 0)
            return getCount();
        return 1;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            View vi = inflater.inflate(R.layout.image_grid_row, null);
             oId = (TextView) vi.findViewById(R.id.oId);
             oRowId = (TextView) vi.findViewById(R.id.oRowId);
             oPath = (TextView) vi.findViewById(R.id.oPath);
             txtNew = (TextView) vi.findViewById(R.id.txtNew);
            txtFileName = (TextView) vi.findViewById(R.id.txtFileName);
            txtFileSize = (TextView) vi.findViewById(R.id.txtFileSize);
             imgImageView = (ImageView) vi.findViewById(R.id.imgImageView);
             HashMap<String, String> map = list.get(position);
              oId.setText(map.get("Id"));
              oRowId.setText(map.get("RowId"));
              oPath.setText(map.get("filePath"));
            // Mode "0" marks an entry as new and shows the txtNew badge; any other value hides it.
            // A missing Mode key throws, and the row falls back to empty.
            if(map.get("Mode").equals("0"))
                 txtNew.setVisibility(View.VISIBLE);
            else
                txtNew.setVisibility(View.GONE);
            File imgFile = new  File(map.get("filePath"));
            // When no file exists at filePath, the image view keeps whatever the layout gives it.
            if(imgFile.exists()){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;
                options.outHeight = 50;
                options.outWidth = 50;
                // An inSampleSize of 4 scales each side down by four: a 4000x3000 photo decodes to
                // 1000x750, a sixteenth of the pixels.
                options.inSampleSize=4;
                Bitmap Bitmapimg = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),options);
                // decodeFile returns null for a file it cannot read as an image, such as a PDF, so
                // those rows show the ic_doc icon.
                if (Bitmapimg!=null) imgImageView.setImageBitmap(Bitmapimg);
                else imgImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_doc));
            }
            txtFileName.setText(map.get("fileName"));
            // fileSize is shown as given, wrapped as "(120 kb)"; no unit conversion happens here.
            txtFileSize.setText("(" +map.get("fileSize")+" kb)");
            return vi;
        }
        catch (Exception sf){
            LayoutInflater inflater = activity.getLayoutInflater();
            View vi = inflater.inflate(R.layout.image_grid_row, null);
            return vi;}
    }
}
