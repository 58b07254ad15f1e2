/*
 * Maps Chinese category labels to short folder names and keeps hard-coded lists of template titles
 * for some categories. getFolderName accepts exactly ten labels and throws for anything else. The
 * list builders each return a new list, and the sales list is empty.
 */
package com.rallalio.biaoge.util;

import java.util.ArrayList;
import java.util.List;

public class DataUtil {

    /**
     * Matching is exact string equality, for example "工程项目" gives "gcxm". Any other label throws
     * IllegalStateException, and a null name throws NullPointerException from the switch.
     */
    public static String getFolderName(String name) {
        switch (name) {
            case "其他": return "other";
            case "销售管理": return "xsgl";
            case "人事行政": return "rsxz";
            case "工程项目": return "gcxm";
            case "财务管理": return "cwgl";
            case "办公常用": return "bgcy";
            case "进度规划": return "jdgh";
            case "采购仓储": return "cgcc";
            case "教育培训": return "jypx";
            case "通用表格": return "tybg";
            default:
                throw new IllegalStateException("Unexpected value: " + name);
        }
    }

    /**
     * Each call builds a fresh ArrayList, so a caller may change the result without affecting
     * later calls.
     */
    private static List<String> getTybg() {
        List<String> list = new ArrayList<>();
        list.add("个人财政预算");
        list.add("个人健康记录");
        list.add("个人每月支出统计");
        list.add("个人月预算");
        list.add("个税速算");
        list.add("工作记录表");
        list.add("家庭费用收支表");
        list.add("家庭收支管理");
        list.add("家庭医疗情况记录");
        list.add("健康档案登记表");
        list.add("日常费用明细表");
        list.add("数据可视化自动分析表");
        return list;
    }

    private static List<String> getBgcy() {
        List<String> list = new ArrayList<>();
        list.add("办公费用收据");
        list.add("办公用品采购表");
        list.add("办公用品领用表");
        list.add("报价单");
        list.add("报销单");
        list.add("工作总结计划表");
        list.add("工作总结表");
        list.add("公司打卡记录表");
        list.add("公司人员架构表");
        list.add("每日工作清单");
        list.add("资产清查表");
        return list;
    }

    private static List<String> getGcxm() {
        List<String> list = new ArrayList<String>();
        list.add("超市统计表");
        list.add("工程进度月报表");
        list.add("生产计划表");
        list.add("项目结算支付明细单");
        return list;
    }

    /**
     * Returns an empty, modifiable list.
     */
    private static List<String> getXsgl() {
        List<String> list = new ArrayList<String>();
        return list;
    }
}
