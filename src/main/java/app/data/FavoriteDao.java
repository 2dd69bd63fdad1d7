/*
 * Declares the favorites storage operations: insert one entry or a list, delete one, set the check
 * value by file path, list entries by check value and test whether a path exists.
 */
package app.data;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;
import java.util.List;

public interface FavoriteDao {

    int updateCheck(String filePath, Integer check);

    void deleteFavorite(FileInfo favoriteList);

    void insertFavorite(FileInfo favoriteList);

    void insertFavorites(ArrayList<FileInfo> favoriteList);

    List<FileInfo> getFavoritesByCheck(int check);

    boolean existsByPath(String filePath);

    int existsCheckedByPath(String filePath);
}
