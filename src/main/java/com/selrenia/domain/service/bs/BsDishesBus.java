/*
 * Builds the in-memory menu held in MyApp and answers spec, practice and taste questions about
 * single dishes. initDishes loads active dishes into MyApp.dishesList, keeping one dish per spec
 * code. classification then groups them in MyApp.dishesMap under their system class id and, for
 * each label tag, under the tag's record id negated. sortDishes runs initDishes, puts tag
 * categories at the front of the category list, drops categories with no dishes and flattens
 * dishesList into category order. The same negation marks spec entries in practice lists, and
 * getSepcDishes uses it to find the chosen spec.
 */
package com.selrenia.domain.service.bs;

import com.selrenia.domain.common.log.CrashHandler;
import com.selrenia.domain.common.sort.ZoeDishesComparator;
import com.selrenia.domain.dao.bs.BsClsDishDb;
import com.selrenia.domain.dao.bs.BsDishesDb;
import com.selrenia.domain.entity.bs.Bs_Dishes;
import com.selrenia.domain.entity.bs.Bs_Practice;
import com.selrenia.domain.entity.bs.Bs_Record;
import com.selrenia.domain.entity.bs.Bs_StoreCls;
import com.selrenia.domain.entity.st.St_OrderDishes;
import com.ralrevel.qposshangmi.app.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BsDishesBus implements Serializable {

    /**
     * Created lazily by dishesAllPractice on first use.
     */
    BsPracticeBus bsPracticeBus;

    BsDishesPackageBus bsDishesPackageBus = null;

    /**
     * Created lazily by the spec helpers; classification and sortDishes make their own local
     * instances instead.
     */
    BsRecordBus bsRecordBus = null;

    private BsDishesDb bsDishesDb =null;

    public  BsDishesBus(){
        bsDishesDb = new BsDishesDb();

    }




    /**
     * Lifts the shared dishes version mark when this dish's version is higher, then writes. For
     * example, version 15 against a mark of 12 sets the mark to 15.
     */
    public void saveOrUpdate(Bs_Dishes bsDishes) {

        if (bsDishes.getVer() != null) {
            if (bsDishes.getVer() > MyApp.maxVer.getDishes()) {
                MyApp.maxVer.setDishes(bsDishes.getVer());
            }
        }
        bsDishesDb.saveOrUpdate(bsDishes);
    }




    public Bs_Dishes getDishesByParentid(Long id
                                               ) {
        return bsDishesDb.getDishesByParentid( id);
    }

    public Bs_Dishes getDishesById(Long id
                                   ) {
        return bsDishesDb.getDishesById( id);
    }


    /**
     * Looks up each order line's dish by parent id and adds the result as returned. The output
     * therefore keeps the order and length of the input list.
     */
    public List<Bs_Dishes> getBsDishesListByListId( List<St_OrderDishes> stOrderDishesList){
        List<Bs_Dishes> bsDishesList = new  ArrayList<>();
        for( St_OrderDishes stOrderDishes:stOrderDishesList){

          Bs_Dishes  dishes =bsDishesDb.getDishesByParentid( stOrderDishes.getDishesid() ) ;
          bsDishesList.add(dishes);
        }


        return  bsDishesList;
    }



    public List<Bs_Dishes> getDishesByIds(List<Long> ids
                                         ) {
        return bsDishesDb.getDishesByIds(ids);
    }

    public List<Bs_Dishes> getDishesByArrayIds(Long[] ids) {
        return bsDishesDb.getDishesByArrayIds( ids);
    }

    public List<Bs_Dishes> getDishesAll(
            ) {
        return bsDishesDb.getDishesAll();
    }

    public List<Bs_Dishes> getDishesList(
            ) {
        return  bsDishesDb.getDishesList();
    }




    public List<Bs_Dishes> getDishesByIds(String s) {
        return  bsDishesDb.getDishesByIds( s);
    }




    public  Long getMaxVer(){
        return bsDishesDb.getMaxVer();
    }


    public List<Bs_Dishes> getDishesBySpeccode(String speccode) {
        return bsDishesDb.getDishesBySpeccode(speccode);
    }


    public List<Bs_Dishes> getWmDishes() {
        return  bsDishesDb.getWmDishes(  );
    }














    // 获得全部菜品
    public void initDishes() {

        List<Bs_Dishes> dishesList = getDishesList();
        List<Bs_Dishes> tmpDishesList = new ArrayList<>();
        // Records the spec codes already taken. With three active dishes sharing one spec code,
        // only the first in list order enters the menu and stands in for its spec group.
        Map<String,Boolean> specMap = new HashMap<>();
        // Dishes with state 0 are left out. Dishes with no spec code are all kept.
        for (Bs_Dishes dishes : dishesList) {
            // 有规格的菜品只取一次
            if (dishes.getState() != 0) {

                if (dishes.getSpeccode() != null && dishes.getSpeccode().length() > 0) {
                    if (specMap.get(dishes.getSpeccode()) == null) {
                        specMap.put(dishes.getSpeccode(), true);
                        tmpDishesList.add(dishes );
                    }

                }else {
                    tmpDishesList.add(dishes);
                }
            }
        }
        // The shared list is cleared and refilled in place rather than replaced, so anyone holding
        // the list object sees the new contents.
        MyApp.dishesList.clear();
        MyApp.dishesList.addAll(tmpDishesList);
        // 分类
        classification(false );
    }

    // 打标签分类
    public void classification(Boolean ifUpdateDB ) {
        // Each call rebuilds the map from MyApp.dishesList, so that list must already be filled,
        // as initDishes does.
        MyApp.dishesMap.clear();
        BsRecordBus bsRecordBus=new BsRecordBus();
        List<Bs_Record> recordList=new ArrayList<>();
        try {
            for (Bs_Dishes bsDishes : MyApp.dishesList) {
                List<Bs_Record> tmpBsRecord = bsRecordBus.getONListByIdsType(Bs_Record.RecordType.LABEL.recordtype, bsDishes.getTagstr());
                for (Bs_Record bsRecord : tmpBsRecord) {
                    List<Bs_Dishes> tmpBsDishes = new ArrayList<>();
                    // Tag groups are keyed by the negated record id. Record 7 files its dishes
                    // under -7, the same id sortDishes gives that tag's category.
                    Long recId = bsRecord.getId() * -1;
                    if (MyApp.dishesMap.get(recId) != null) {
                        tmpBsDishes = MyApp.dishesMap.get(recId);
                    }
                    try {
                        // Each tag group gets its own copy, flagged as a tag entry and carrying
                        // the group key, so the original dish stays unmarked in its class group.
                        // If cloning is refused, the original itself is added, unflagged.
                        Bs_Dishes tmpDishes = (Bs_Dishes) bsDishes.clone();
                        tmpDishes.setIsTag(true);
                        tmpDishes.setTagId(recId);
                        tmpBsDishes.add(tmpDishes);
                    } catch (CloneNotSupportedException e) {
                        tmpBsDishes.add(bsDishes);
                        e.printStackTrace();
                    }
                    MyApp.dishesMap.put(recId, tmpBsDishes);
                }
                recordList.addAll(tmpBsRecord);
                // 系统分类
                List<Bs_Dishes> dishesL=new ArrayList<>();


                Long clsId;
                try {

                    // A dish with no class link throws here and is skipped by continue. That also
                    // skips the sort and the optional save below for that dish, though its tag
                    // entries were already added.
                    clsId = BsClsDishDb.getInstance().getByDishId(bsDishes.getId()).getClsid();
                } catch (NullPointerException e) {
                    continue;
                }
                // Starts a new list for a missing or empty class; otherwise it copies the old
                // members and appends, so each class list grows in the order of MyApp.dishesList.
                if (MyApp.dishesMap.get(clsId) == null || MyApp.dishesMap.get(clsId).size() < 1) {
                    dishesL.clear();
                    dishesL.add(bsDishes);
                    MyApp.dishesMap.put(clsId, dishesL);
                }
                else {
                    dishesL.clear();
                    dishesL.addAll(MyApp.dishesMap.get(clsId));
                    dishesL.add(bsDishes);

                    MyApp.dishesMap.put(clsId,dishesL );
                }
                //从小到大  排序菜品
                for (Long clsid : MyApp.dishesMap.keySet()) {
                    List<Bs_Dishes> dishesList = MyApp.dishesMap.get(clsid);
                    // 排序菜品
                    Collections.sort(dishesList,new ZoeDishesComparator());
                }


                // With true, each classified dish is also written back through saveOrUpdate, which
                // may move the dishes version mark.
                if (ifUpdateDB) {
                    saveOrUpdate(bsDishes);
                }
            }
        }catch (ConcurrentModificationException e){

        }
    }



    //菜品全部   整理排序
    public void sortDishes(){
        // Rebuilds dishesList and dishesMap first, because the category work below reads both.
        initDishes();
        BsRecordBus bsRecordBus=new BsRecordBus();
        BsStoreClsBus bsStoreClsBus=new BsStoreClsBus();
        bsStoreClsBus.initDishesDic();
        List<Bs_Record> recordList=new ArrayList<>();
        for (Bs_Dishes bsDishes : MyApp.dishesList) {
            recordList.addAll(bsRecordBus.getONListByIdsType(Bs_Record.RecordType.LABEL.recordtype, bsDishes.getTagstr()));
        }
        List<Bs_StoreCls> tmpDishesClsList = new ArrayList<>();
        // Keyed by the positive record id, so a tag shared by several dishes yields one category.
        Map<Long, Boolean> recIdMap = new HashMap<>();
        for (Bs_Record bsRecord : recordList) {
            if (recIdMap.get(bsRecord.getId()) == null) {
                Bs_StoreCls bsDishesCls = new Bs_StoreCls();
                bsDishesCls.setId(bsRecord.getId() * -1);
                bsDishesCls.setIstag(true);
                bsDishesCls.setName(bsRecord.getName());
                tmpDishesClsList.add(bsDishesCls);
                recIdMap.put(bsRecord.getId(), true);
            }
        }
        // Tag categories are inserted before all others, so their dishes come first in the
        // flattened list.
        MyApp.dishesDicList.addAll(0, tmpDishesClsList);
        List<Bs_Dishes> bsDishesList = new ArrayList<>();

        Iterator<Bs_StoreCls> iterator= MyApp.dishesDicList.iterator();

        while (iterator.hasNext()){

            Bs_StoreCls bsStoreCls=iterator.next();

            if(MyApp.dishesMap.get(bsStoreCls.getId())!=null){
                bsDishesList.addAll(MyApp.dishesMap.get(bsStoreCls.getId()));
            }else {
                // Categories with no entry in dishesMap are removed from MyApp.dishesDicList
                // through the iterator, so the list keeps only categories that have dishes.
                iterator.remove();
            }
        }

        // A dish under both a tag and its class appears twice here: once as its tagged copy and
        // once as itself.
        MyApp.dishesList.clear();
        MyApp.dishesList.addAll(bsDishesList);



    }

    // 检测是否有属性
    public boolean dishesHavePty(Bs_Dishes bsDishes) {
        // True when the dish has a practice string, a taste string, a spec (spec id plus a
        // non-empty spec code), or a changeable price with getMaxpriceToBig set.
        if ((bsDishes.getPracticestr() != null && bsDishes.getPracticestr().length() > 0)
                || (bsDishes.getTastestr() != null && bsDishes.getTastestr().length() > 0)
                || (bsDishes.getSpecid() != null&& bsDishes.getSpeccode() != null && bsDishes.getSpeccode().length() > 0)
                || (bsDishes.getCanchange() && bsDishes.getMaxpriceToBig() != null)) {
            return true;
        } else {
            return false;
        }
    }

    // 获取做法口味
    public List<Bs_Practice> dishesAllPractice(Bs_Dishes bsDishes){
        if (bsPracticeBus == null) {
            bsPracticeBus = new BsPracticeBus();
        }
        // Practices come first, then tastes. Each returned item is stamped with the dish's parent
        // id, which changes the objects the practice service handed back.
        List<Bs_Practice> practiceList=new ArrayList<>();
        // 取做法
        if (bsDishes.getPracticestr() != null && bsDishes.getPracticestr().length() > 0) {
            practiceList.addAll(bsPracticeBus.getBsPracticeListByIdStr(bsDishes.getPracticestr()));
        }
        // 取口味
        if (bsDishes.getTastestr() != null && bsDishes.getTastestr().length() > 0) {
            practiceList.addAll(bsPracticeBus.getBsPracticeListByIdStr(bsDishes.getTastestr()));
        }
        for(Bs_Practice bsPractice:practiceList){
            bsPractice.setSpdishesid(bsDishes.getParentid() );
        }
        return practiceList;
    }

    // 获取相同规格的菜品
    public List<Bs_Dishes> dishesAllSpeccode(Bs_Dishes bsDishes) {
        // Never returns null. A dish without both spec id and spec code, or a spec code with no
        // result, gives an empty list.
        List<Bs_Dishes> dishesList = null;
        if (bsDishes.getSpecid() != null && bsDishes.getSpeccode() != null && bsDishes.getSpeccode().length() > 0) {
            dishesList =  getDishesBySpeccode(bsDishes.getSpeccode());
        }
        if (dishesList == null) {
            dishesList = new ArrayList<>();
        }
        return dishesList;
    }

    // 合并做法、口味、规格的属性List
    public List<Bs_Practice> mixPracticeSpec(Bs_Dishes bsDishes) {
        // Spec options come first, one per active dish sharing the spec code, each with its spec
        // record's id negated (record 4 becomes -4) and SPEC type. Practices and tastes follow
        // with their own ids.
        List<Bs_Practice> practiceList=new ArrayList<>();
        // 取规格,相同规则码菜品集合
        if (bsRecordBus == null) {
            bsRecordBus = new BsRecordBus();
        }

        List<Bs_Dishes> dishesList=dishesAllSpeccode(bsDishes);

        for (Bs_Dishes dishes : dishesList) {
            if (dishes.getState() != 0) {
                Bs_Record bsRecord = bsRecordBus.getById(dishes.getSpecid());
                if (bsRecord != null){
                    Bs_Practice bsPractice = new Bs_Practice();
                    bsPractice.setId(bsRecord.getId() * -1);
                    bsPractice.setName(bsRecord.getName());
                    bsPractice.setPracticetype(Bs_Practice.PracticeType.SPEC.practicetype);
                    practiceList.add(bsPractice);
                }

            }
        }
//     取做法、口味属性
        practiceList.addAll(dishesAllPractice(bsDishes));

        return practiceList;
    }

    // 获取各个规格的名字
    public List<Bs_Practice> getSpecList(Bs_Dishes bsDishes) {
        // Builds the same spec entries as mixPracticeSpec, without practices or tastes.
        List<Bs_Practice> practiceList=new ArrayList<>();
        //  规格,相同规则码菜品集合
        if (bsRecordBus == null) {
            bsRecordBus = new BsRecordBus();
        }
        List<Bs_Dishes> dishesList=dishesAllSpeccode(bsDishes);
        for (Bs_Dishes dishes : dishesList) {
            if (dishes.getState() != 0) {
                Bs_Record bsRecord = bsRecordBus.getById(dishes.getSpecid());
                if (bsRecord != null){
                    Bs_Practice bsPractice = new Bs_Practice();
                    bsPractice.setId(bsRecord.getId() * -1);
                    bsPractice.setName(bsRecord.getName());
                    bsPractice.setPracticetype(Bs_Practice.PracticeType.SPEC.practicetype);
                    practiceList.add(bsPractice);
                }

            }
        }
        return practiceList;
    }

    //通过选中的规格 得到规格的somDishes
    public Bs_Dishes getSepcDishes(Bs_Dishes bsDishes,List<Bs_Practice> practiceList){

        Long specId = null;
        String specName = null;
        // 规格
        for (Bs_Practice bsPractice : practiceList) {
            // Any negative id marks a spec choice, and if several are present the last one wins. A
            // choice with id -4 selects the sibling dish whose spec id is 4.
            if (bsPractice.getId() < 0) {
                specId = bsPractice.getId() * -1;
                specName = bsPractice.getName();
            }
        }
        if (specId != null) {
            // The matching sibling takes the passed dish's quantity and the chosen spec name and
            // is returned in its place. With no spec choice or no match, the passed dish is
            // returned unchanged.
            List<Bs_Dishes> tmpDishesList=getDishesBySpeccode(bsDishes.getSpeccode());
            for (Bs_Dishes dishes : tmpDishesList) {
                if (dishes.getSpecid().equals(specId)) {
                    dishes.setNum(bsDishes.getNum());
                    bsDishes=dishes;
                    bsDishes.setSpecName(specName);
                }
            }

        }

        return  bsDishes;
    }


    public String getSpecName(Long parentid){
        Bs_Dishes bsDishes=getDishesByParentid(parentid);
        String specName ;
        // Any failure, such as no dish for the parent id, yields an empty name and is logged
        // through CrashHandler. A missing spec record also gives an empty name.
        try {
            // 规格
            if (bsRecordBus == null) {
                bsRecordBus = new BsRecordBus();
            }

            Bs_Record bsRecord = bsRecordBus.getById(bsDishes.getSpecid());
            if (bsRecord != null) {
                specName=bsRecord.getName();
            }else {
                specName="";
            }
        }catch (Exception e){
            specName="";
            e.printStackTrace();
            CrashHandler.getInstance().collsave(MyApp.context,e,"得到规格");
        }
        return specName;
    }



}
