/*
 * Applies a remote server's JSON reply to local records after a sync push. Each method takes the
 * object that was sent and the raw reply text, parses the reply with Gson, and only on status 1
 * writes the server's version, and sometimes its code, id or balance, onto the matching local
 * order, member, dish or store. A null reply gives state NULL. A reply that parses to null, or has
 * any other status, returns the Messg without this class setting a state. Several methods use the
 * stored copy found by the lookup in place of the passed-in object, so server values land on
 * current local data.
 */
package com.selrenia.domain.service.synpush;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrenia.domain.common.BigDecimalUtils;
import com.selrenia.domain.dao.bs.BsDishesDb;
import com.selrenia.domain.dao.bs.BsStoreDb;
import com.selrenia.domain.dao.mb.Mb_MemberDao;
import com.selrenia.domain.dao.st.StOrderDb;
import com.selrenia.domain.entity.Messg;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Store;
import com.selrenia.domain.entity.bs.Bs_Table;
import com.selrenia.domain.entity.http.ApiOrder;
import com.selrenia.domain.entity.http.CommonRspsParm;
import com.selrenia.domain.entity.http.Order_Report;
import com.selrenia.domain.entity.mb.Mb_Member;
import com.selrenia.domain.entity.st.St_Order;

import java.util.List;

/**
 * Holds no fields and builds a new Gson per call, so the only state calls share is what sits
 * behind the DAO singletons.
 */
public class SynResultService {
	
    /**
     * The reply is a JSON array of Order_Report. Each report with status 1 is compared by id
     * against every sent ApiOrder, and each match loads the local order by posordercode and saves
     * it. One matching report is enough for SUCCESS. Example: orders A and B are sent and the
     * reply is [{id:A,status:1},{id:B,status:0}]. A gets its ver and code, B is left alone, and
     * the state is SUCCESS.
     */
    public Messg orderPush(List<ApiOrder> orderlist,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		List<Order_Report> reflist = gson.fromJson(postResq, new TypeToken<List<Order_Report>>() {}.getType());
    		// Gson returns null for an empty reply, so this check skips the loop and leaves the
    		// state unset.
    		if(reflist!=null)
    		for(Order_Report ref:reflist){
    			if(ref.getStatus()==1){
	    			for(ApiOrder ao:orderlist){
	    				// The equals call is made on the sent order's id, so every sent ApiOrder
	    				// needs an order with a non-null id.
	    				if(ao.getOrder().getId().equals(ref.getId())){
	    					//获取本地订单信息
	    					St_Order order = StOrderDb.getInstance().getByPosordercode(ao.getOrder().getPosordercode());
	    					// Keeps the local ordercode when the server sends none. consume and
	    					// unConsume_Part always overwrite it, even with null.
	    					if(ref.getCode()!=null){
	    						order.setOrdercode(ref.getCode());
	    					}
	    					order.setVer(ref.getVer());
	    					//保存或修改订单
	    					StOrderDb.getInstance().saveOrUpdate(order);	
	    					msg.setState(Messg.State.SUCCESS.state);
	    				}
	    			}
    			}
    		}
    	}
    	return msg;
    }
    
    
    
    /**
     * The reply here is a single Order_Report object rather than an array. The local order is
     * found through the sent order's posordercode, and ver and code are copied from the reply.
     */
    public Messg consume(ApiOrder orderresq,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		Order_Report ref = gson.fromJson(postResq, new TypeToken<Order_Report>() {}.getType());
    		if(ref!=null){
    			if(ref.getStatus()==1){
	    			//获取本地订单信息
	    			St_Order order = StOrderDb.getInstance().getByPosordercode(orderresq.getOrder().getPosordercode());
	    			order.setVer(ref.getVer());
	    			order.setOrdercode(ref.getCode());
	    			//保存或修改订单
	    			StOrderDb.getInstance().saveOrUpdate(order);	
	    			msg.setState(Messg.State.SUCCESS.state);
    			}
    		}
    	}
    	return msg;
    }
    
    //结账重发
    public Messg consumeRe(ApiOrder orderresq,String postResq){
    	// A resend of a checkout goes through exactly the same reply handling as the first send.
    	return consume(orderresq,postResq);
    }
    
    /**
     * Takes the St_Order itself rather than an ApiOrder. If the stored copy by posordercode
     * exists, it is used. Otherwise the passed-in order is saved as is, after its state, ver and
     * code are updated.
     */
    public Messg unConsume(St_Order order,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		CommonRspsParm crp = gson.fromJson(postResq, new TypeToken<CommonRspsParm>() {}.getType());
    		if(crp!=null){
	    		if(crp.getStatus()==1){
	    			//获取本地订单信息
	    			St_Order order_db = StOrderDb.getInstance().getByPosordercode(order.getPosordercode());
	    			if(order_db!=null){
	    				order = order_db;
	    			}
	    			// The guard only skips a redundant setter. Either way the order ends in
	    			// CHECKOUT_COUNTER before it is saved.
	    			if(order.getState()!=St_Order.State.CHECKOUT_COUNTER.state){
		    			order.setState(St_Order.State.CHECKOUT_COUNTER.state);
	    			}
	    			order.setVer(crp.getVer());
	    			order.setOrdercode(crp.getCode());
	    			//保存或修改订单
	    			StOrderDb.getInstance().saveOrUpdate(order);
	    			msg.setState(Messg.State.SUCCESS.state);
	    		}
    		}
    	}
    	return msg;
    }
    
    /**
     * Same flow as consume, except the reply is read as CommonRspsParm, which carries status, ver
     * and code.
     */
    public Messg unConsume_Part(ApiOrder orderresq,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		CommonRspsParm crp = gson.fromJson(postResq, new TypeToken<CommonRspsParm>() {}.getType());
    		if(crp!=null){
	    		if(crp.getStatus()==1){
	    			//获取本地订单信息
	    			St_Order order = StOrderDb.getInstance().getByPosordercode(orderresq.getOrder().getPosordercode());
	    			order.setVer(crp.getVer());
	    			order.setOrdercode(crp.getCode());
	    			//保存或修改订单
	    			StOrderDb.getInstance().saveOrUpdate(order);	
	    			msg.setState(Messg.State.SUCCESS.state);
	    		}
    		}
    	}
    	return msg;
    }
    
    
    /**
     * Only the reply status matters here. No local table record is read or written, so SUCCESS
     * just means the server accepted the push.
     */
    public Messg tablePush(List<Bs_Table> table,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		CommonRspsParm crp = gson.fromJson(postResq, new TypeToken<CommonRspsParm>() {}.getType());
    		if(crp!=null){
	    		if(crp.getStatus()==1){
	    			msg.setState(Messg.State.SUCCESS.state);
	    		}
    		}
    	}
    	return msg;
    }
    
    
    
    
    /**
     * The server may assign its own member id. The stored copy is looked up by the old id first,
     * and the id is then replaced so save writes the member under the server's id.
     */
    public Messg addMember(Mb_Member member,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		CommonRspsParm crp = gson.fromJson(postResq, new TypeToken<CommonRspsParm>() {}.getType());
    		if(crp!=null){
	    		if(crp.getStatus()==1){
	    			//获取本地会员信息
	    			Mb_Member member_db = Mb_MemberDao.getInstance().getById(member.getId());
	    			if(member_db!=null){
	    				member = member_db;
	    			}
	    			// Example: local id "m1". If the reply id is "" or null, "m1" stays. If the
	    			// reply id is "S9", the member is saved with id "S9".
	    			if(crp.getId()!=null&&!crp.getId().equals("")){
	    				if(!crp.getId().equals(member.getId())){//不相等则替换更新
	    					member.setId(crp.getId());
	    				}
	    			}
	    			// The code is copied unconditionally. ver, unlike code, is only taken when the
	    			// server sends a non-empty value.
	    			member.setCode(crp.getCode());
	    			if(crp.getVer()!=null&&!crp.getVer().equals("")){
	    				member.setVer(crp.getVer());
	    			}
	    			//保存或修改会员
	    			Mb_MemberDao.getInstance().save(member);
	    			msg.setState(Messg.State.SUCCESS.state);
	    		}
    		}
    	}
    	return msg;
    }
    
    /**
     * The server's num replaces the local balance, it is not added to it. It is formatted by
     * BigDecimalUtils.roundToString with scale 2 before being stored as the balance.
     */
    public Messg rechargeMember(Mb_Member member,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		CommonRspsParm crp = gson.fromJson(postResq, new TypeToken<CommonRspsParm>() {}.getType());
    		if(crp!=null){
	    		if(crp.getStatus()==1){
	    			//获取本地会员信息
	    			Mb_Member member_db = Mb_MemberDao.getInstance().getById(member.getId());
	    			if(member_db!=null){
	    				member = member_db;
	    			}
	    			member.setBalance(BigDecimalUtils.roundToString(crp.getNum(), 2));
	    			Mb_MemberDao.getInstance().save(member);
	    			msg.setState(Messg.State.SUCCESS.state);
	    		}
    		}
    	}
    	return msg;
    }
    
    /**
     * Handled exactly like rechargeMember: after a reversal, the server's figure again overwrites
     * the local balance.
     */
    public Messg unRecharge(Mb_Member member,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		CommonRspsParm crp = gson.fromJson(postResq, new TypeToken<CommonRspsParm>() {}.getType());
    		if(crp!=null){
	    		if(crp.getStatus()==1){
	    			//获取本地会员信息
	    			Mb_Member member_db = Mb_MemberDao.getInstance().getById(member.getId());
	    			if(member_db!=null){
	    				member = member_db;
	    			}
	    			member.setBalance(BigDecimalUtils.roundToString(crp.getNum(), 2));
	    			Mb_MemberDao.getInstance().save(member);
	    			msg.setState(Messg.State.SUCCESS.state);
	    		}
    		}
    	}
    	return msg;
    }
    
    /**
     * Looks up the dish by the sent dish's id, prefers the stored copy, writes the server version
     * and calls saveOrUpdate. If no stored copy exists, the sent object itself is saved.
     */
    public Messg estDish(Bs_Dishes dishesresq,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		CommonRspsParm crp = gson.fromJson(postResq, new TypeToken<CommonRspsParm>() {}.getType());
    		if(crp!=null){
	    		if(crp.getStatus()==1){
	    			//获取本地菜品信息
	    			Bs_Dishes dishes = BsDishesDb.getInstance().getDishesById(dishesresq.getId());
	    			if(dishes!=null){
	    				dishesresq = dishes;
	    			}
	    			dishesresq.setVer(crp.getVer());
	    			//保存或修改菜品
	    			BsDishesDb.getInstance().saveOrUpdate(dishesresq);
	    			msg.setState(Messg.State.SUCCESS.state);
	    		}
    		}
    	}
    	return msg;
    }
    
    /**
     * Same steps as estDish: only ver changes before saveOrUpdate.
     */
    public Messg estDish2(Bs_Dishes dishesresq,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		CommonRspsParm crp = gson.fromJson(postResq, new TypeToken<CommonRspsParm>() {}.getType());
    		if(crp!=null){
	    		if(crp.getStatus()==1){
	    			//获取本地菜品信息
	    			Bs_Dishes dishes = BsDishesDb.getInstance().getDishesById(dishesresq.getId());
	    			if(dishes!=null){
	    				dishesresq = dishes;
	    			}
	    			dishesresq.setVer(crp.getVer());
	    			//保存或修改菜品
	    			BsDishesDb.getInstance().saveOrUpdate(dishesresq);
	    			msg.setState(Messg.State.SUCCESS.state);
	    		}
    		}
    	}
    	return msg;
    }
    
    
    /**
     * Unlike the other dish methods, the lookup uses the id returned by the server, not the sent
     * id. The dish then takes the server's id, and the server's webId becomes its parentid.
     */
    public Messg tmpDishSave(Bs_Dishes dishesresq,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		CommonRspsParm crp = gson.fromJson(postResq, new TypeToken<CommonRspsParm>() {}.getType());
    		if(crp!=null){
	    		if(crp.getStatus()==1){
	    			//获取本地菜品信息
	    			Bs_Dishes dishes = BsDishesDb.getInstance().getDishesById(crp.getId());
	    			if(dishes!=null){
	    				dishesresq = dishes;
	    			}
	    			dishesresq.setVer(crp.getVer());
	    			dishesresq.setId(crp.getId());
	    			dishesresq.setParentid(crp.getWebId());
	    			msg.setState(Messg.State.SUCCESS.state);
	    		}
    		}
    	}
    	return msg;
    }
    
    /** 菜品上下架*/
    public Messg dishShelf(Bs_Dishes dishesresq,String postResq){
    	// Same pattern as estDish: fetch by the sent id, prefer the stored copy, set ver, then
    	// saveOrUpdate.
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		CommonRspsParm crp = gson.fromJson(postResq, new TypeToken<CommonRspsParm>() {}.getType());
    		if(crp!=null){
	    		if(crp.getStatus()==1){
	    			Bs_Dishes dishes = BsDishesDb.getInstance().getDishesById(dishesresq.getId());
	    			if(dishes!=null){
	    				dishesresq = dishes;
	    			}
	    			dishesresq.setVer(crp.getVer());
	    			//保存或修改菜品
	    			BsDishesDb.getInstance().saveOrUpdate(dishesresq);
	    			msg.setState(Messg.State.SUCCESS.state);
	    		}
    		}
    	}
    	return msg;
    }
    
    /**
     * Only ver is taken from the reply. Any other changed fields come from whichever object is
     * saved, the stored copy when one exists.
     */
    public Messg dishUpdate(Bs_Dishes dishesresq,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		CommonRspsParm crp = gson.fromJson(postResq, new TypeToken<CommonRspsParm>() {}.getType());
    		if(crp!=null){
	    		if(crp.getStatus()==1){
	    			Bs_Dishes dishes = BsDishesDb.getInstance().getDishesById(dishesresq.getId());
	    			if(dishes!=null){
	    				dishesresq = dishes;
	    			}
	    			dishesresq.setVer(crp.getVer());
	    			//保存或修改菜品
	    			BsDishesDb.getInstance().saveOrUpdate(dishesresq);
	    			msg.setState(Messg.State.SUCCESS.state);
	    		}
    		}
    	}
    	return msg;
    }
    
    /**
     * Follows the same lookup, version and saveOrUpdate steps as dishUpdate.
     */
    public Messg ticketDishes(Bs_Dishes dishesresq,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		CommonRspsParm crp = gson.fromJson(postResq, new TypeToken<CommonRspsParm>() {}.getType());
    		if(crp!=null){
	    		if(crp.getStatus()==1){
	    			Bs_Dishes dishes = BsDishesDb.getInstance().getDishesById(dishesresq.getId());
	    			if(dishes!=null){
	    				dishesresq = dishes;
	    			}
	    			dishesresq.setVer(crp.getVer());
	    			//保存或修改菜品
	    			BsDishesDb.getInstance().saveOrUpdate(dishesresq);
	    			msg.setState(Messg.State.SUCCESS.state);
	    		}
    		}
    	}
    	return msg;
    }
    
    /**
     * getStore takes no key, so the single local store is used whatever store was sent. The sent
     * object is only saved when no local store exists.
     */
    public Messg ticketStore(Bs_Store storeresq,String postResq){
    	Messg msg = new Messg();
    	if(postResq==null){
    		msg.setState(Messg.State.NULL.state);
    	}else{
    		Gson gson = new Gson();
    		CommonRspsParm crp = gson.fromJson(postResq, new TypeToken<CommonRspsParm>() {}.getType());
    		if(crp!=null){
	    		if(crp.getStatus()==1){
	    			//获取本地机构或门店信息
	    			Bs_Store store = BsStoreDb.getInstance().getStore();
	    			if(store!=null){
	    				storeresq = store;
	    			}
	    			storeresq.setVer(crp.getVer());
	    			//保存或修改机构或门店
	    			BsStoreDb.getInstance().saveOrUpdate(storeresq);
	    			msg.setState(Messg.State.SUCCESS.state);
	    		}
    		}
    	}
    	return msg;
    }

}
