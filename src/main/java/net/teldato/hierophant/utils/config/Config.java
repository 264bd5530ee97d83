package net.teldato.hierophant.utils.config;

import com.alibaba.fastjson.JSON;
import com.teldato.nim.uikit.utils.IMHelper;

import net.teldato.hierophant.data.fake.FakeColumnData;
import net.teldato.hierophant.data.pojo.ColumnData;
import net.teldato.hierophant.data.pojo.ExpertInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's own stored settings; ConfigHelper keeps it as JSON, so every property has a getter
 * and a setter.
 */
public class Config {
    private boolean needGuide = true;
    private ExpertInfo expertInfo = new ExpertInfo();
    private String mobile = "";
    private ColumnData columnData = JSON.parseObject(FakeColumnData.getColumn(), ColumnData.class);

    public boolean isNeedGuide() {
        return needGuide;
    }

    public void setNeedGuide(boolean needGuide) {
        this.needGuide = needGuide;
    }

    public ExpertInfo getExpertInfo() {
        return expertInfo;
    }

    /**
     * Also sets the kit's auth flag (approved is is_authentication 1) and posts the profile on
     * EventBus for the Mine tab's onAuth.
     */
    public void setExpertInfo(ExpertInfo expertInfo) {
        this.expertInfo = expertInfo;
        IMHelper.getInstance().getConfig().setAuth(expertInfo.getIs_authentication() == 1);
        IMHelper.getInstance().save();
        EventBus.getDefault().post(expertInfo);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public ColumnData getColumnData() {
        return columnData;
    }

    public void setColumnData(ColumnData columnData) {
        this.columnData = columnData;
    }
}
