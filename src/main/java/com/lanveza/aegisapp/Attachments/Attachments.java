/*
 * Lets the user attach files to a record through a bottom popup offering camera, gallery or file
 * browser, and stores the files under a folder chosen by the owning AttachmentParentGroup. The
 * constructor records the owning group and activity, and showPictureDialog then routes each button
 * to an intent launched with startActivityForResult on that activity. Every picker narrows its
 * choices with GetAllowedDataType. copyToSysLocation and saveImage later write picked or captured
 * content into the group's folder. The context, owning group, type and counters are static, so the
 * most recently constructed instance sets them for every instance.
 */
package com.lanveza.aegisapp.Attachments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lanveza.aegisapp.BaseFormActivity;
import com.lanveza.aegisapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class Attachments extends BaseFormActivity
{

    /**
     * Static, so each construction overwrites the value seen by all instances.
     */
    static Context context;
    /**
     * Shared owning group; it picks the folder in saveImage and the request code in every picker
     * launch.
     */
    static AttachmentParentGroup objAttachmentParentGroups;
    Activity objactivity;
    /**
     * Stays IMAGES until a constructor calls SetATT_TYPE.
     */
    static ATT_TYPE objATT_TYPE = ATT_TYPE.IMAGES;
    public static long maxlength;
    private static final int pic_id = 123;
    static int MAX_COUNT = 0;
    /**
     * Static and unset, so it reads 0 until SetCurrentCount is called.
     */
    static int CURRENT_COUNT;
    /**
     * Sent as EXTRA_ALLOW_MULTIPLE by the gallery and document pickers.
     */
    Boolean PICK_IMAGE_MULTIPLE_ = false;
    /**
     * Relative prefix; callers join it to a base directory, as copyToSysLocation and saveImage do.
     */
    static String root = "Aegis/";


    public Attachments()
    {

    }

    /**
     * The activity is kept per instance because intents are launched from it, while con and
     * objParent go into the shared static fields.
     */
    public Attachments(Activity objactivity, Context con, AttachmentParentGroup objParent, Boolean IsPickImageMultiple)
    {
        context = con;
        objAttachmentParentGroups = objParent;
        this.objactivity = objactivity;
        SetATT_TYPE(objAttachmentParentGroups);
        this.PICK_IMAGE_MULTIPLE_ = IsPickImageMultiple;
    }


    /**
     * Returns the text after the last dot: "report.pdf" gives "pdf" and "a.tar.gz" gives "gz",
     * while "notes" or a dot-first name such as ".hidden" gives "".
     */
    public static String getFileExtension(File file)
    {
        String name = file.getName();
        if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0)
        {
            return name.substring(name.lastIndexOf(".") + 1);
        }
        else
        {
            return "";
        }

    }

    /**
     * Builds a path relative to a base directory, for example AIHseInc gives
     * "Aegis/ActionItemFiles/HSEINC"; values without a case of their own, such as AIHseInv or
     * InvestigationMaster, fall to the default and get root + "/temp".
     */
    public static String GetFolderPath(AttachmentParentGroup SelectedType)
    {
        switch (SelectedType)
        {
            //Action Items and Response Action
            case AIHseInc: //"Aegis/ActionItemFiles/HSEINC"
                return root + "ActionItemFiles/HSEINC";
            case AIMeet://"Aegis/ActionItemFiles/Meeting"
                return root + "ActionItemFiles/Meeting";
            case AISqInc://"Aegis/ActionItemFiles/SQINC"
                return root + "ActionItemFiles/SQINC";
            case AIAudit://"Aegis/ActionItemFiles/Audit"
                return root + "ActionItemFiles/Audit";
            case AIObs://"Aegis/ActionItemFiles/Observation"
                return root + "ActionItemFiles/Observation";
            case AIRA:
                return root + "ActionItemFiles/RIA";
            case SBO:
                return root + "SBOFiles";
            case Meeting:
                return root + "MeetingFiles";
            case SQINCMaster:
                return root + "SQINCMaster";
            case HSEINCMaster:
                return root + "HSEINCMaster";
            case PTWDoc:
                return root + "PTWDoc";
            case AuditQuestion:
                return root + "AuditQuestion";
            case InspectionQuestion:
                return root + "InspectionQuestion";
            case AIInspection:
                return root + "ActionItemFiles/Inspection";
            case Forum:
                return root + "Forum";
            default:
                return root + "/temp";
        }
    }

    /**
     * Copies src into desPath joined with the group folder, creating the folders first, and
     * returns the new file.
     */
    public File copyToSysLocation(File src, String desPath, AttachmentParentGroup SelectedType) throws IOException
    {
        desPath=desPath+"/";
        File folderNew = new File(desPath + GetFolderPath(SelectedType));

        if (!folderNew.exists())
        {
            folderNew.mkdirs();
        }
        // A random UUID keeps names from clashing; a source with no extension yields a name ending
        // in "." because the empty extension is still joined with the dot.
        String tempName = UUID.randomUUID().toString();
        String newFileName = tempName + "." + getFileExtension(src); // new name for file.

        File copied = new File(folderNew, newFileName);

        // A missing or unreadable source, or a failure inside the copy, escapes as an exception.
        InputStream in = new FileInputStream(src);
        try
        {
            OutputStream out = new FileOutputStream(copied);

            try
            {

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // len bytes just read.
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
            }
            finally
            {
                // The nested finally blocks close the output before the input, and each stream
                // closes even when the copy throws.
                out.close();
            }
        }
        finally
        {
            in.close();
        }


        return copied;
    }

    /**
     * Static counter shared by all instances; this class only stores it and never checks it.
     */
    public int GetCurrentCount()
    {
        return CURRENT_COUNT;

    }

    public void SetCurrentCount(int count)
    {
        CURRENT_COUNT = count;

    }


    public int GetMaximumCount()
    {
        return MAX_COUNT;

    }

    /**
     * Static limit shared by all instances, 0 until set; this class stores it without enforcing
     * it.
     */
    public void SetMaximumCount(int count)
    {
        MAX_COUNT = count;

    }


    /**
     * SQINCMaster and HSEINCMaster get IMAGES; every other value, listed here or not, gets BOTH.
     */
    private void SetATT_TYPE(AttachmentParentGroup SelectedType)
    {

        switch (SelectedType)
        {
            //Action Items and Response Action
            case AIHseInc:
            case AIMeet:
            case AISqInc:
            case AIAudit:
            case AIObs:
            case AIRA:
                //Activity Logs
            case SBO:
            case Meeting:
            case PTWDoc:
            case AuditQuestion:
            case InspectionQuestion:
            case AIInspection:
            case Forum:
            case AIMOC:
                objATT_TYPE = ATT_TYPE.BOTH;
                break;
            case SQINCMaster:
            case HSEINCMaster:
                objATT_TYPE = ATT_TYPE.IMAGES;
                break;
            default:
                objATT_TYPE = ATT_TYPE.BOTH;
        }
    }

    /**
     * The arrays are built anew on each call, so a caller may change the one it gets.
     */
    private String[] GetAllowedDataType(ATT_TYPE SelectedDataType)
    {
        // The images list followed by the documents list, in the same order.
        String ALLOWED_TYPES[] = {
                "image/bmp",
                "image/gif",
                "image/jfif",
                "image/jpeg",
                "image/jpg",
                "image/png",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "text/plain",
                "application/pdf",
                "application/zip"};

        String ALLOWED_IMAGES[] = {
                "image/bmp",
                "image/gif",
                "image/jfif",
                "image/jpeg",
                "image/jpg",
                "image/png"};

        String ALLOWED_DOCUEMENTS[] = {
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "text/plain",
                "application/pdf",
                "application/zip"};

        String ALLOWED_ALL[] = {"*/*"};

        switch (SelectedDataType)
        {
            case DOCUMENTS:
                return ALLOWED_DOCUEMENTS;
            case IMAGES:
                return ALLOWED_IMAGES;
            case BOTH:
                return ALLOWED_TYPES;
            default:
                return ALLOWED_ALL;
        }
    }


    /**
     * Shows a bottom popup with camera, gallery and file browser buttons; each button starts its
     * picker, then dismisses the popup and clears the visibility flag.
     */
    public void showPictureDialog(View v, LayoutInflater mLayoutInflater, int width, int height, boolean focusable, boolean IsDocument)
    {

        // The flag stops a second popup from stacking on the first. Dismissing the popup clears
        // it, so another popup can open once this one closes.
        if (ImagePopUpIsVisible)
        {
            return;
        }

        View layout = mLayoutInflater.inflate(R.layout.alertdialog, null);

        ImageView imgCamera = layout.findViewById(R.id.imgCamera);
        ImageView imgGallery = layout.findViewById(R.id.imgGallery);
        ImageView imgFileManager = layout.findViewById(R.id.imgFileManager);
        Button btnCancel = layout.findViewById(R.id.btnCancel);

        final PopupWindow popupWindow = new PopupWindow(layout, width, height, focusable);

        // Clears the flag however the popup closes, including a touch outside it when focusable is
        // true.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                ImagePopUpIsVisible = false;
            }
        });

        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);


        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popupWindow.dismiss();
                ImagePopUpIsVisible = false;
            }
        });


        imgCamera.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The intent is launched before the popup is dismissed.
                TakePhoto();
                popupWindow.dismiss();
                ImagePopUpIsVisible = false;

            }
        });

        imgGallery.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                choosePhotoFromGallary();
                popupWindow.dismiss();
                ImagePopUpIsVisible = false;


            }
        });

        imgFileManager.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // IsDocument decides whether the browser offers all allowed types or images only.
                chooseDocuments(IsDocument);
                popupWindow.dismiss();
                ImagePopUpIsVisible = false;
            }
        });


        // The flag is set only after the popup is shown and its listeners are wired.
        ImagePopUpIsVisible = true;


    }


    //TAKE A PHOTO


    private File createImageFile() throws IOException
    {
        // Builds a prefix like "JPEG_" plus the timestamp plus "_"; createTempFile adds a unique
        // part and ".jpg", and throws IOException if DCIM/Camera cannot hold the new file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // Records the absolute path in the shared cameraFilePath field before the camera is
        // launched.
        cameraFilePath = image.getAbsolutePath();
        return image;
    }


    /**
     * The camera app writes the full image into the FileProvider URI set as EXTRA_OUTPUT; the
     * authority string must match the provider the app declares.
     */
    private void TakePhoto()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try
        {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(objactivity, "com.lanveza.aegisapp.provider", createImageFile()));
            objactivity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), GetResultCode(objAttachmentParentGroups));
        }
        catch (IOException exception)
        {
            // Reached only when createImageFile fails, in which case no intent is launched.
            Toast.makeText(objactivity, "Unable to create image file.", Toast.LENGTH_SHORT).show();
        }
    }

    //CHOOSE MULTIPLE PHOTOS FROM GALLARY

    private void choosePhotoFromGallary()
    {

        // ACTION_PICK on the external images URI offers images from the device's media store.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);


        String type = "";

        if (Build.VERSION.SDK_INT >= 19)
        {
            // setType alone would clear the content URI, so both are set together. EXTRA_MIME_TYPES
            // below narrows the choice to the allowed image types.
            galleryIntent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");


            if (GetAllowedDataType(ATT_TYPE.IMAGES).length > 0)
            {
                galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, GetAllowedDataType(ATT_TYPE.IMAGES));
            }

            // Lets the picker return several images when PICK_IMAGE_MULTIPLE_ is true.
            galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PICK_IMAGE_MULTIPLE_);

        }
        else
        {


            // Below API 19 no MIME list extra is set, so the allowed types are joined with "|" as
            // in "image/bmp|image/gif|…|image/png", and the trailing "|" is cut off.
            for (int i = 0; i < GetAllowedDataType(ATT_TYPE.IMAGES).length; i++)
            {
                type += GetAllowedDataType(ATT_TYPE.IMAGES)[i] + "|";
            }

            galleryIntent.setType(type.substring(0, type.length() - 1));

        }


        try
        {
            // The request code comes from the owning group, so the result can be matched to it.
            objactivity.startActivityForResult(Intent.createChooser(galleryIntent, "Select a File to Upload"), GetResultCode(objAttachmentParentGroups));
        }
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }


    }

    //CHOOSE MULTIPLE DOCUMENTS FROM FILES/DOCUMENTS

    private void chooseDocuments(boolean IsDocument)
    {
        String type = "";
        // ACTION_OPEN_DOCUMENT goes through the system document picker, which returns content
        // URIs.
        Intent browseDocument = new Intent();
        browseDocument = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        browseDocument.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PICK_IMAGE_MULTIPLE_);

        if (Build.VERSION.SDK_INT >= 19)
        {
            for (String mimeType : GetAllowedDataType(ATT_TYPE.BOTH))
            {
                type += mimeType + "|";

            }

            // With a single allowed type that type is used directly; otherwise the joined list
            // without its trailing "|" is used.
            browseDocument.setType(GetAllowedDataType(ATT_TYPE.BOTH).length == 1 ? GetAllowedDataType(ATT_TYPE.BOTH)[0] : type.substring(0, type.length() - 1));
            if (GetAllowedDataType(ATT_TYPE.BOTH).length > 0)
            {
                // Image-only mode replaces both the MIME list and the type with image ones, so
                // documents are hidden.
                if (!IsDocument)
                {
                    browseDocument.putExtra(Intent.EXTRA_MIME_TYPES, GetAllowedDataType(ATT_TYPE.IMAGES));
                    browseDocument.setType("image/*");
                }
                else
                {
                    browseDocument.putExtra(Intent.EXTRA_MIME_TYPES, GetAllowedDataType(ATT_TYPE.BOTH));
                }

            }

            browseDocument.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PICK_IMAGE_MULTIPLE_);
        }
        else
        {
            if (!IsDocument)
            {
                browseDocument.setType("image/*");
            }
            else
            {
                for (int i = 0; i < GetAllowedDataType(ATT_TYPE.BOTH).length; i++)
                {
                    type += GetAllowedDataType(ATT_TYPE.BOTH)[i] + "|";
                }

                browseDocument.setType(type.substring(0, type.length() - 1));
            }


        }

        try
        {
            objactivity.startActivityForResult(Intent.createChooser(browseDocument, "Select a File to Upload"), GetResultCode(objAttachmentParentGroups));
        }
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * IMAGES and DOCUMENTS pick their own MIME lists in GetAllowedDataType, and BOTH picks their
     * union.
     */
    public enum ATT_TYPE
    {
        IMAGES, DOCUMENTS, BOTH
    }


    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, writes it into the group folder under
     * the app's internal files directory, and returns its absolute path, or "" on IOException.
     */
    public String saveImage(Bitmap myBitmap)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        String path = getFilesDir() + "/" + GetFolderPath(objAttachmentParentGroups);
        File imageFolder = new File(path);
        if (!imageFolder.exists())
        {
            imageFolder.mkdirs();
        }


        try
        {
            // The name is the current time in milliseconds plus ".jpg"; a second save within the
            // same millisecond writes over the same file.
            File f = new File(imageFolder, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try
            {
                fo.write(bytes.toByteArray());
                // Tells the media scanner about the new file as image/jpeg after its bytes are
                // written.
                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            }
            finally
            {
                fo.close();
            }
            Log.d("TAG", "File Saved::---&gt;" + f.getAbsolutePath());

            return f.getAbsolutePath();


        }
        catch (IOException e1)
        {
            return "";
        }
    }


}
