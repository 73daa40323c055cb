/*
 * Holds bank-selection data: a list of regions, each with nested child regions, plus a list of
 * bank names, and exposes each region as a picker entry through IPickerViewData.
 */
package com.raltelio.framework.utils.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.contrarywind.interfaces.IPickerViewData;

/** 银行选择 配置
 */
public class BankChooseInfoConfig implements Serializable {
    /** 银行城市数据
     */
    private List<BankLocation> bank_city_name;
    /** 银行名称
     */
    private List<String> bank_name;

    public List<BankLocation> getBankCityName() {
        return bank_city_name;
    }

    /** 银行所在地区
     */
    public static class BankLocation implements Serializable, IPickerViewData {
        private List<BankLocation> citys;
        private long id;
        private String name;

        public List<BankLocation> getCitys() {
            // When no child list was set, a list holding one placeholder entry with id 0 is
            // created and cached, so a picker column always has an item and later calls return
            // that same list.
            if (citys == null) {
                citys = new ArrayList<>();
                BankLocation bankLocation = new BankLocation();
                bankLocation.name = "";
                bankLocation.id = 0;
                citys.add(bankLocation);
            }
            return citys;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
