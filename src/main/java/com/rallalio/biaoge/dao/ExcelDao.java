/*
 * Room access to collected entries: save with replace, delete every row with a given xlsxName,
 * list all rows by descending uuid, and fetch one row by xlsxName.
 */
package com.rallalio.biaoge.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallalio.biaoge.bean.CollectBean;

import java.util.List;

@Dao
public interface ExcelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void collectExcel(CollectBean collectBean);


    @Query("delete from biaoge where xlsxName=:xlsxName")
    void unCollectBiaoGeByXlsxName(String xlsxName);

    @Query("select * from biaoge order by uuid DESC")
    List<CollectBean> getCollectList();

    /**
     * Returns null when nothing matches.
     */
    @Query("select * from biaoge where xlsxName=:xlsxName")
    CollectBean getCollectBeanByXlsxName(String xlsxName);
}
