package com.selrenia.domain.entity.http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.selrenia.domain.entity.RechargeEntity;

import java.lang.reflect.Type;

/**
 * Generic server reply: status (Status.SUCCESS = 1), info (message, or the token / APK URL some
 * calls return), and the ver, code, id, webId, areaId and num (balance) that some calls add.
 * <p>
 * RechargeEntity extends this class with its own num field, and Gson refuses a class that holds two
 * fields named num. So num is transient here, and Gson reads a CommonRspsParm through
 * RechargeEntity, which is this reply with num read into its own field.
 */
@JsonAdapter(CommonRspsParm.Reader.class)
public class CommonRspsParm {
    private int status;
    private String info;
    private Long ver;
    private String code;
    private Long id;
    private Long webId;
    private Long areaId;
    private transient String num;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Long getVer() {
        return ver;
    }

    public String getCode() {
        return code;
    }

    public Long getId() {
        return id;
    }

    public Long getWebId() {
        return webId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public enum Status {
        SUCCESS(1);
        int status;

        Status(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    static class Reader implements JsonDeserializer<CommonRspsParm> {
        @Override
        public CommonRspsParm deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return context.deserialize(json, RechargeEntity.class);
        }
    }
}
