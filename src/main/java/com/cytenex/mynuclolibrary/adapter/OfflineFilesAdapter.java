/*
 * Shows the rows of a cursor of downloaded course files in a RecyclerView. Each row becomes a
 * CalfFilesVo that fills in the name, the course, a type icon and, for videos, a playback progress
 * bar. A tap either feeds a multi-select mode run through FileActionListener or opens the file.
 * Videos go to OfflineMediaPlayer; other files open from the public Downloads folder, or are first
 * decrypted into app storage and then passed to a viewer. The options menu offers play, open or
 * delete, and delete reaches the listener only after a confirmation dialog. Selection is held in a
 * position map and an id list that toggleSelection keeps in step and clearSelections empties
 * together.
 */
package com.cytenex.mynuclolibrary.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cytenex.mynuclolibrary.data.model.CalfFilesVo;
import com.cytenex.mynuclolibrary.ui.activity.OfflineMediaPlayer;
import com.cytenex.mynuclolibrary.ui.activity.PdfViewerActivity;
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DownloadsActivity;
import com.cytenex.mynuclolibrary.util.CommonUtils;
import com.cytenex.mynuclolibrary.util.DialogButtonListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import com.cytenex.mynuclolibrary.util.AppLogger;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MenuIds;
import app.resources.StringResources;
import app.resources.ViewIds;

public class OfflineFilesAdapter extends CursorRecyclerAdapter<OfflineFilesAdapter.FileViewHolder> {
    /**
     * Used to inflate rows, look up stored file data, start activities and show toasts. Video
     * launches cast it to DownloadsActivity, so the adapter must be built with that activity for
     * video rows to open.
     */
    private Context context;
    /**
     * Receives long clicks, row clicks made while a selection exists, and delete requests; the
     * adapter never removes files or records itself.
     */
    private FileActionListener listener;
    /**
     * Positions currently selected. Its size is what switches a tap from opening the file to
     * reporting a row click.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Video ids of the selected rows, kept in step with selectedItems by toggleSelection;
     * getSelectedItems returns this same list object.
     */
    private List<String> selectedIds;
    /**
     * While false, every bound row plays the grow-in animation; setScrolled changes it.
     */
    private boolean isScrolled;

    /**
     * Starts with nothing selected and with the row animation enabled.
     */
    public OfflineFilesAdapter(Context context, Cursor cursor, FileActionListener listener) {
        super(context, cursor);
        this.context = context;
        this.listener = listener;
        selectedItems = new SparseBooleanArray();
        selectedIds = new ArrayList<>();
        isScrolled = false;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        View view = LayoutInflater.from(context).inflate(LayoutIds.offline_row, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, Cursor cursor) {
        // Every listener set below captures this vo, so it acts on the row as it was read at bind
        // time.
        final CalfFilesVo vo = CalfFilesVo.getValueFromCursor(cursor);
        setFileType(holder.fileTypeView, vo.fileType);
        AppLogger.d("FILE PATH @Adapter: " + CalfFilesVo.getFilePath(context, vo.videoId));

        if (vo.fileType.equalsIgnoreCase("VIDEO")) {

            String TAG = "Media List";

            int offlineDuration = CalfFilesVo.getTotalDuration(context, vo.videoId, vo.courseId);
            int offlineProgressDuration = CalfFilesVo.getResumedPosition(context, vo.videoId, vo.courseId);

            // With no stored duration the bar's max becomes 0, so the resume position is zeroed
            // and the bar reads empty. For example, duration 0 with a saved position of 4200 gives
            // progress 0.
            if (offlineDuration == 0 ) {offlineProgressDuration = 0;}

            AppLogger.d(TAG+" total Duration : " + offlineDuration);
            AppLogger.d(TAG+" total ProgressDuration : " + offlineProgressDuration);

            holder.progressBar.invalidate();
            // mutate gives this bar a drawable that no longer shares state with other bars, so
            // progress drawn on one recycled row does not show on another.
            holder.progressBar.getProgressDrawable().mutate();
            holder.progressBar.setOnClickListener(null);
            holder.progressBar.setMax(offlineDuration);
            holder.progressBar.setProgress(offlineProgressDuration);
            // Holders are reused across rows, so every progress value is set fresh here rather
            // than left from the previous row.
            holder.progressBar.setSecondaryProgress(0);
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so non-video rows give up the bar's space.
            holder.progressBar.setVisibility(View.GONE);
        }


        // Once setScrolled(true) has been called, rows bind without the scale effect.
        if (!isScrolled) {
            setScaleAnimation(holder.rowView);
        }
        holder.fileNameView.setText(vo.fileName);
        holder.courseNameView.setText(vo.courseName);
        // The options button carries the whole vo and the container carries the cursor position;
        // the click handlers read these tags back instead of rereading the cursor.
        holder.optionsView.setTag(vo);
        holder.mainContainer.setTag(cursor.getPosition());

        holder.mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any selection puts the list in selection mode: a tap then reports its position
                // tag and id to the listener and opens nothing.
                if (getSelectedItemCount() > 0) {
                    int index = (int) view.getTag();
                    listener.onRowClicked(index, vo.videoId);
                } else {
                    if (vo.fileType.equalsIgnoreCase("VIDEO")) {
                        // The player starts for a result with request code 3 through
                        // DownloadsActivity. If context is any other type, the cast throws
                        // ClassCastException.
                        Intent intent = new Intent(context, OfflineMediaPlayer.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("VideoId", vo.videoId);
                        intent.putExtra("FileName", vo.fileName);
                        intent.putExtra("FilePath", vo.filePath);
                        intent.putExtra("CourseId", vo.courseId);
                        ((DownloadsActivity) context).startActivityForResult(intent, 3);
                    } else {
                        openFile(vo);
                    }
                }
            }
        });
        // A long press reports to the listener whether or not a selection exists. It returns true
        // to consume the press, so no ordinary click follows.
        holder.mainContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int index = (int) view.getTag();
                listener.onRowLongClicked(index, vo.videoId);
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        });
        holder.optionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the vo stored on the button at its last bind, which is the row this button
                // currently shows.
                final CalfFilesVo tag = (CalfFilesVo) view.getTag();
                PopupMenu popup = new PopupMenu(context, holder.optionsView);
                popup.inflate(MenuIds.option_menu);
                Menu menu = popup.getMenu();
                final MenuItem play = menu.findItem(ViewIds.play);
                final MenuItem open = menu.findItem(ViewIds.open);
                // The download item is always hidden, because every row here is already on the
                // device.
                MenuItem download = menu.findItem(ViewIds.download);
                download.setVisible(false);
                // Exactly one of play or open is shown, using the same case-insensitive VIDEO test
                // as the row tap.
                if (tag.fileType.equalsIgnoreCase("VIDEO")) {
                    play.setVisible(true);
                    open.setVisible(false);
                } else {
                    play.setVisible(false);
                    open.setVisible(true);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        if (id == ViewIds.play) {
                            // Unlike the row tap, this launch sets no CLEAR_TOP flag.
                            Intent intent = new Intent(context, OfflineMediaPlayer.class);
                            intent.putExtra("VideoId", tag.videoId);
                            intent.putExtra("FileName", tag.fileName);
                            intent.putExtra("FilePath", tag.filePath);
                            intent.putExtra("CourseId", tag.courseId);
                            ((DownloadsActivity) context).startActivityForResult(intent, 3);
                        } else if (id == ViewIds.open) {
                            openFile(tag);
                        } else if (id == ViewIds.download) {
                        } else if (id == ViewIds.delete) {
                            // Delete goes through the confirmation dialog; nothing is removed
                            // until the positive button is pressed.
                            askForConfirmation(tag.videoId);
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled holder needs no
     * further findViewById calls.
     */
    class FileViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        View mainContainer, rowView;
        TextView fileNameView, courseNameView, optionsView;
        ImageView thumbnailView, fileTypeView;
        ProgressBar progressBar;
        FileViewHolder(View view) {
            super(view);
            rowView = view;
            mainContainer = view.findViewById(ViewIds.main_container);
            fileNameView = view.findViewById(ViewIds.tv_file_name);
            courseNameView = view.findViewById(ViewIds.tv_course_name);
            optionsView = view.findViewById(ViewIds.textViewOptions);
            thumbnailView = view.findViewById(ViewIds.iv_thumbnail);
            fileTypeView = view.findViewById(ViewIds.iv_file_type);
            progressBar = view.findViewById(ViewIds.progress_bar);
        }
        @Override
        public boolean onLongClick(View view) {
            return true;
        }
    }

    /**
     * The host implements these to manage selection mode and delete files; each call passes the
     * row's cursor position or its video id.
     */
    public interface FileActionListener {
        void onRowLongClicked(int position, String id);
        void onRowClicked(int position, String id);
        void onDeleteFile(String id);
    }

    /**
     * Matches the type string exactly, including case, unlike the case-insensitive VIDEO checks
     * elsewhere, so a lowercase "pdf" matches no case. An unknown, null or blank type leaves the
     * icon the recycled view already had.
     */
    private void setFileType(ImageView imageView, String fileType) {
        try {
            if (fileType != null && !fileType.trim().isEmpty()) {
                AppLogger.d("fileType : " + fileType);
                switch (fileType) {
                    case "PDF":
                        imageView.setImageResource(DrawableIds.ic_pdf);
                        break;
                    case "PPT":
                        imageView.setImageResource(DrawableIds.ic_ppt);
                        break;
                    case "DOC":
                        imageView.setImageResource(DrawableIds.ic_doc);
                        break;
                    case "TXT":
                        imageView.setImageResource(DrawableIds.ic_txt);
                        break;
                    case "EXCEL":
                        imageView.setImageResource(DrawableIds.ic_xls);
                        break;
                    case "IMAGE":
                        imageView.setImageResource(DrawableIds.ic_image);
                        break;
                    case "VIDEO":
                        imageView.setImageResource(DrawableIds.ic_play);
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, and binding of the row carries on.
            e.printStackTrace();
        }
    }

    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size around its own centre (pivot 0.5 of its width and
        // height) over 500 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    /**
     * Only the positive button calls onDeleteFile; the negative and neutral buttons close the
     * dialog and leave the file as it is.
     */
    public void askForConfirmation(final String videoId) {
        CommonUtils.showConfirmationAlertTwoButton(context, context.getString(StringResources.delete_confirmation_file), new DialogButtonListener() {
            @Override
            public void onPositiveButtonClick() {
                listener.onDeleteFile(videoId);
            }

            @Override
            public void onNegativeButtonClick() {
            }

            @Override
            public void onNeutralButtonClick() {

            }
        });
    }

    /**
     * Empties both selection stores and rebinds every row, which also replays the grow-in
     * animation unless setScrolled(true) was called.
     */
    public void clearSelections() {
        selectedItems.clear();
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Counts selected positions, not ids; any nonzero count turns row taps into selection clicks.
     */
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Returns the live list rather than a copy, so later toggles or a clearSelections call change
     * what the caller holds.
     */
    public List<String> getSelectedItems() {
        return selectedIds;
    }

    public void removeData(int position) {

    }

    /**
     * When true, rows bound from then on skip the scale animation.
     */
    public void setScrolled(boolean isScrolled) {
        this.isScrolled = isScrolled;
    }

    /**
     * Flips one row: a selected position is removed together with its id, and an unselected one is
     * added with it. Toggling position 2 twice leaves both stores as they were. Only that row is
     * rebound, so its view can reflect the change.
     */
    public void toggleSelection(int position, String id) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
            selectedIds.remove(id);
        } else {
            selectedItems.put(position, true);
            selectedIds.add(id);
        }
        notifyItemChanged(position);
    }

    /**
     * Chooses by the stored public flag. A public file is looked up by name in the shared
     * Downloads folder. If it is missing, the user gets a toast and onDeleteFile lets the host
     * drop the stale record. Any other file is decrypted from vo.filePath first, and crypto or I/O
     * failures produce only a generic toast.
     */
    private void openFile(CalfFilesVo vo) {

        if(CalfFilesVo.getIsPublic(context,vo.videoId)){
            AppLogger.d("OFFLINE ADAPTER : coming to public");
            AppLogger.d("OFFLINE ADAPTER file path : " + CalfFilesVo.getFilePath(context,vo.videoId));
            // The path is rebuilt from the Downloads directory and the file name; the stored file
            // path is not used for public files.
            File filepath = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), vo.fileName);
            AppLogger.d("OFFLINE ADAPTER 2:file : " + filepath.getAbsolutePath());
            if (filepath.exists()) {
                openFile(filepath, vo.fileName, vo.fileType);
            } else {
                AppLogger.d("OFFLINE ADAPTER :File Not Exist");
                Toast.makeText(context, context.getString(StringResources.download_file_not_found), Toast.LENGTH_SHORT).show();
                listener.onDeleteFile(vo.videoId);
            }
        }else{
          try {
                descryptFile(vo.filePath, vo.fileName, vo.videoId, vo.fileType);
           } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IOException e) {
                e.printStackTrace();
              Toast.makeText(context, context.getString(StringResources.something_went_wrong), Toast.LENGTH_SHORT).show();

          }
       }
    }

    /**
     * Wraps the file in a content Uri from the app's FileProvider (authority: package name plus
     * ".provider") so that a viewer app can read it through the granted read permission. A null or
     * blank name opens nothing, and so does a type outside the six cases.
     */
    private void openFile(File filepath, String fileName, String fileType) {
        Uri path = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", filepath);
        Intent intent;
        Log.d("OPEN URIPATH : ", path.getPath());
        Log.d("FileNAMe  URIPATH : ", fileName);
        if (fileName != null && !fileName.trim().isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The switch is on the string itself, so a null fileType throws NullPointerException
            // here.
            switch (fileType) {
                case "DOC":
                    try {
                        intent.setDataAndType(path, "application/*");
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, context.getString(StringResources.no_application_view_doc), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "PDF":
                    try {
                        // PDFs go to the in-app viewer by explicit intent, with the Uri passed as
                        // a string extra, so the shared ACTION_VIEW intent and its read grant are
                        // not used for them.
                        Intent pdfIntent = new Intent(context, PdfViewerActivity.class);
                        pdfIntent.putExtra("FileURI", path.toString());
                        pdfIntent.putExtra("FileName", fileName);
                        context.startActivity(pdfIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, context.getString(StringResources.no_application_view_pdf), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "PPT":
                    try {
                        intent.setDataAndType(path, "application/vnd.ms-powerpoint");
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, context.getString(StringResources.no_application_view_ppt), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "TXT":
                    try {
                        intent.setDataAndType(path, "text/plain");
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, context.getString(StringResources.no_application_view_excel), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "EXCEL":
                    try {
                        intent.setDataAndType(path, "application/*");
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, context.getString(StringResources.no_application_view_excel), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "IMAGE":
                    try {
                        intent.setDataAndType(path, "image/*");
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, context.getString(StringResources.no_application_view_excel), Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    }

    // Decrypts the stored file (RC4, keyed by the video id) into the app's documents "data" folder, then opens it.
    private void descryptFile(String encryptedFile, String fileName, String videoId, String fileType) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IOException {
        // Reads the encrypted copy from the path stored for this file.
        File inputFile = new File(encryptedFile);
        // Output goes to a "data" subfolder of the app-specific external Documents directory.
        // mkdirs returns false when the folder already exists as well as when it fails, and a real
        // failure shows up later as an IOException when the output stream opens.
        File direct = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath(), "data");
        if (!direct.mkdirs()) {
            direct.mkdir();
        }
        // FileOutputStream truncates, so each open overwrites any earlier decrypted copy with the
        // same name.
        File decryptedFile = new File(direct, fileName);
        Log.d("isFileExist: ", inputFile.exists() + " Test " + inputFile.getPath());
        // If the encrypted source is missing, nothing is decrypted and the host is asked to delete
        // the record.
        if (inputFile.exists()) {
            Cipher cipher = Cipher.getInstance("ARC4");
            // The key bytes come from videoId.getBytes(), which uses the platform's default
            // charset.
            SecretKeySpec secretKey = new SecretKeySpec(videoId.getBytes(), "ARC4");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // try-with-resources closes cis, fos and fis in reverse order even when a read or
            // write fails, and the exception then reaches the catch in openFile(CalfFilesVo).
            try (FileInputStream fis = new FileInputStream(inputFile);
                 FileOutputStream fos = new FileOutputStream(decryptedFile);
                 CipherInputStream cis = new CipherInputStream(fis, cipher)) {
                int bytesRead;
                byte[] buffer = new byte[4096];
                // Copies up to 4096 bytes per read until read returns -1; a 10,000-byte file takes
                // at least three reads.
                while ((bytesRead = cis.read(buffer)) >= 0) {
                    fos.write(buffer, 0, bytesRead);
                }
                fos.flush();
            }
            // The viewer opens only after the streams have closed, so it sees the complete
            // decrypted file.
            openFile(decryptedFile, fileName, fileType);

        } else {
            listener.onDeleteFile(videoId);

        }
    }
}
