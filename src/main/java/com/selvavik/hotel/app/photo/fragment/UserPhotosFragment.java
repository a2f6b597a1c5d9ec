package com.selvavik.hotel.app.photo.fragment;

import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.selvavik.hotel.app.PhotoCacheManager;
import com.selvavik.hotel.app.photo.PhotoSelectionManager;
import com.selvavik.hotel.app.photo.model.Photo;
import com.selvavik.hotel.app.photo.view.PhotoItemLayout;

import java.util.ArrayList;

/**
 * 相册页面: the phone's pictures, newest first, in a three-column grid. Tapping a cell selects or
 * deselects it through the shared PhotoSelectionManager.
 */
public class UserPhotosFragment extends Fragment {
    final ArrayList<Photo> photos = new ArrayList<Photo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadPhotos();
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setAdapter(new PhotoGridAdapter());
        return grid;
    }

    private void loadPhotos() {
        photos.clear();
        Cursor c = null;
        try {
            c = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (c != null && c.moveToNext()) {
                photos.add(new Photo(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0))));
            }
        } catch (Exception e) {
            // No readable media store: the grid stays empty.
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    final class PhotoGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Photo getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoItemLayout item = convertView instanceof PhotoItemLayout ? (PhotoItemLayout) convertView
                    : new PhotoItemLayout(getActivity(), null);
            Photo photo = getItem(position);
            PhotoSelectionManager manager = PhotoCacheManager.getInstance(getActivity()).getPhotoSelectionManager();
            item.bindPhoto(photo);
            item.setChecked(manager.isSelected(photo));
            item.getImage().loadPhoto(photo);
            return item;
        }
    }
}
