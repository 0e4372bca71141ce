/*
 * Payment channel record that is built through setters and saved with xUtils under the id it is
 * given, since autoGen is off. The int columns forum and state hold the codes of the nested enums,
 * and the enums expose those codes through getForum and getState for comparison. Only setters are
 * declared on the entity itself.
 */
package com.selrenia.domain.entity.bs;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Online payment channel with its credentials; forum is a Forum code.
 */
@Table(name = "Bs_Pay")
public class Bs_Pay {
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    @Column(name = "appId")
    private String appId;
    @Column(name = "mchId")
    private String mchId;
    @Column(name = "key")
    private String key;
    @Column(name = "privateKey")
    private String privateKey;
    @Column(name = "infaceName")
    private String infaceName;
    /**
     * Compare this with Forum.getForum(); 3 is WECHAT_YS, a code beyond the two that the recharge
     * screen records.
     */
    @Column(name = "forum")
    private int forum;
    /**
     * Compare this with State.getState(); ON is the only code defined, so any other value simply
     * is not ON.
     */
    @Column(name = "state")
    private int state;

    public void setId(Long id) {
        this.id = id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setInfaceName(String infaceName) {
        this.infaceName = infaceName;
    }

    public void setForum(int forum) {
        this.forum = forum;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Same numbering as the pay state the recharge screen records: 1 Alipay, 2 WeChat.
     */
    public enum Forum {
        ALIPAY(1), WECHAT(2), WECHAT_YS(3);
        int forum;

        Forum(int forum) {
            this.forum = forum;
        }

        public int getForum() {
            return forum;
        }
    }

    public enum State {
        ON(1);
        int state;

        State(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
