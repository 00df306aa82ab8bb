/*
 * Serves the media store inside the test runtime. Every file that is scanned or inserted is
 * appended to an in-memory list, and its content Uri carries its 1-based position as the id. A
 * query on that Uri then answers with one row whose DATA column holds the path. The editor's
 * camera and gallery flows and the saving code read pictures back this way.
 */
package com.seltabex;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store, which Robolectric has not: a scanned or inserted file gets a content
 * Uri whose DATA column is its path, as the camera, the gallery and saving expect.
 */
public class PhoneMediaStore extends ContentProvider {
    /**
     * The list index is id minus 1. The same path added twice gets two ids.
     */
    final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** MediaStore.scanFile, which Android calls for a camera's file:// output. */
    @Override
    public Bundle call(String method, String path, Bundle extras) {
        Bundle out = new Bundle();
        // Any method name is handled as a scan. The new Uri is returned under the EXTRA_STREAM
        // key.
        out.putParcelable(Intent.EXTRA_STREAM, add(path));
        return out;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return add(values.getAsString(MediaStore.Images.Media.DATA));
    }

    private Uri add(String path) {
        paths.add(path);
        // The first file added gets id 1, the second id 2, and so on.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
        int id = (int) ContentUris.parseId(uri);
        // An id beyond the list gives an empty cursor. For example, with one path stored, id 99
        // finds no row.
        if (id <= paths.size()) {
            row.addRow(new Object[]{paths.get(id - 1)});
        }
        return row;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported, and delete and update change no rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
