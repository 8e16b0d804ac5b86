// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): where its photo picker reads albums and photos and where its screens register what they saved (the app hands one in).
package com.prisario.photoeditor.manager;

import com.prisario.photoeditor.entity.Album;
import com.prisario.photoeditor.entity.Photo;

import java.util.List;

public interface IPhotoDataProvider {

    List<Album> getAlbums();

    List<Photo> getAllImages();

    /** A picture the editor has just written. */
    void addPhoto(Photo photo);

    void refresh();

    List<Photo> getAlbumImages(Album album);

    boolean isMediaAvailable();
}
