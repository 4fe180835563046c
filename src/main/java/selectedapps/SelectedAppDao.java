package selectedapps;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface SelectedAppDao {
    /**
     * Uses ABORT on conflict, so inserting an appId that already exists throws.
     */
    @Insert
    void insert(AppInfo appInfo);

    /**
     * Returns null when no row matches; when several rows match, only one is returned.
     */
    @Query("Select * From TblSelectedApps where TblSelectedApps.appPackage =:packageName")
    AppInfo findByPackage(String packageName);

    @Query("Select * From TblSelectedApps where TblSelectedApps.appPackage =:packageName and TblSelectedApps.isActive =:isActive")
    AppInfo findByPackageAndActive(String packageName, int isActive);

    @Update
    void update(AppInfo appInfo);

    @Query("Select * From TblSelectedApps  where TblSelectedApps.isActive =:isActive ORDER BY TblSelectedApps.appName ASC")
    List<AppInfo> findActiveSortedByName(int isActive);

    @Query("Update TblSelectedApps Set isActive =:isActive WHERE  TblSelectedApps.appId =:id")
    void updateActive(int id,int isActive);

    /**
     * Returns the number of rows deleted.
     */
    @Query("delete from TblSelectedApps  WHERE TblSelectedApps.appId =:id")
    int deleteById(int id);
}
