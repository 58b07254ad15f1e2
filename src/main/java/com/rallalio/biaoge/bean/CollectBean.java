/*
 * Maps one row of the Room table BiaoGe. The three names are set only by the constructor and have
 * no setters.
 */
package com.rallalio.biaoge.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One collected template: its category folder, PDF and workbook names.
 */
@Entity(tableName = "BiaoGe")
public class CollectBean {
    /**
     * Room assigns uuid on insert when it is 0. A bean built by the constructor leaves it at 0, so
     * two beans with the same names still get separate rows.
     */
    @PrimaryKey(autoGenerate = true)
    public long uuid;
    private String fileName;
    private String pdfName;
    private String xlsxName;

    public CollectBean(String fileName, String pdfName, String xlsxName) {
        this.fileName = fileName;
        this.pdfName = pdfName;
        this.xlsxName = xlsxName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPdfName() {
        return pdfName;
    }

    public String getXlsxName() {
        return xlsxName;
    }
}
