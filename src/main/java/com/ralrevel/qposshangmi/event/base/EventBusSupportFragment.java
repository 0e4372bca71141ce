/*
 * Fragment counterpart of the activity base: it joins the default bus from onCreate to onDestroy
 * and the page-scope bus from onStart to onStop, so subclasses only declare @Subscribe methods.
 * Both post methods here send through the default bus.
 */
package com.ralrevel.qposshangmi.event.base;

import android.app.Fragment;
import android.os.Bundle;

import com.selrenia.domain.common.event.MyEventUtils;

abstract public class EventBusSupportFragment extends Fragment {

    //只要继承这个基Fragment，即可无需在子类Fragment里面写注册或者解绑定，只需要按照正常规则在对应的方法上添加@Subscribe注解
    //无Subscribe注解的方法可以重写onEvent(BaseEvent event)方法，该方法在所有事件都会被触发
    //发送事件请调用postEventInTopPage(event)或者postEvent(event)

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        MyEventUtils.registerDefault(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        MyEventUtils.registerPageScope(this);
    }
    @Override
    public void onStop(){
        super.onStop();
        MyEventUtils.unregisterPageScope(this);
    }

    public void onEvent(BaseEvent event){
        //所有事件都会收到，无Subscribe注解的方法可在此处覆写
    }

    public void onEventMainThread(BaseEvent event){
    }
    @Override
    public void onDestroy(){
        // Leaving the default bus here pairs with the registration in onCreate, so a destroyed
        // fragment no longer receives events.
        MyEventUtils.unregisterDefault(this);
        super.onDestroy();
    }

    public void postEvent(Object event){
        MyEventUtils.getDefault().post(event);
    }

    public void postEventInTopPage(Object event){
        MyEventUtils.getDefault().post(event);
    }
}
