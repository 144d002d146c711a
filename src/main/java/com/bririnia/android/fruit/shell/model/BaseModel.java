/*
 * Holds one record shape shared by several bundled JSON asset files, plus static loaders that read
 * and filter them. Each loader reads an asset through AssetsJsonFileUtils.getJson, and Gson fills
 * a List<BaseModel> by matching JSON keys to field names. The four sort filters and
 * getSortNameList rebuild the list from sort.json on every call; nothing is cached.
 * getRandomResult and getDate each pick one random entry from a freshly built list. A loader
 * returns null when its asset cannot be read, and the filters and getRandomResult dereference that
 * list without a check.
 */
package com.bririnia.android.fruit.shell.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bririnia.android.fruit.shell.util.AssetsJsonFileUtils;
import com.bririnia.android.fruit.shell.util.Util;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Gson sets the private fields directly by name, so a JSON key such as articleTitle1 fills the
 * field of the same name, and keys with no matching field are ignored.
 */
public class BaseModel implements Serializable{

    private static final long serialVersionUID = 1L;
    private String title;
    private String introduce;
    private String photo;
    private String content;
    private String articleTitle1;
    private String articleContent1;
    private String articleTitle2;
    private String articleContent2;
    private String question;
    private String select1;
    private String select2;
    private String result;
    private String sort;
    /**
     * When the JSON lacks these keys they keep their Java defaults, 0 and false.
     */
    private int checkedId;
    private boolean isChoose;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArticleTitle1() {
        return articleTitle1;
    }

    public void setArticleTitle1(String articleTitle1) {
        this.articleTitle1 = articleTitle1;
    }

    public String getArticleContent1() {
        return articleContent1;
    }

    public void setArticleContent1(String articleContent1) {
        this.articleContent1 = articleContent1;
    }

    public String getArticleTitle2() {
        return articleTitle2;
    }

    public void setArticleTitle2(String articleTitle2) {
        this.articleTitle2 = articleTitle2;
    }

    public String getArticleContent2() {
        return articleContent2;
    }

    public void setArticleContent2(String articleContent2) {
        this.articleContent2 = articleContent2;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSelect1() {
        return select1;
    }

    public void setSelect1(String select1) {
        this.select1 = select1;
    }

    public String getSelect2() {
        return select2;
    }

    public void setSelect2(String select2) {
        this.select2 = select2;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getCheckedId() {
        return checkedId;
    }

    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * The field is named isChoose, so Gson reads and writes the key isChoose, not choose, whatever
     * this setter is called.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public static List<BaseModel> getCookbookList() {
        Gson gson = new Gson();
        String json = AssetsJsonFileUtils.getJson("cookbook.json");
        // The anonymous TypeToken subclass keeps the generic argument List<BaseModel> at runtime;
        // with a raw List.class Gson would build maps instead of BaseModel instances.
        Type type = new TypeToken<List<BaseModel>>() {
        }.getType();
        // If the asset could not be read the JSON is "", and Gson returns null, so callers can get
        // null here.
        return gson.fromJson(json, type);
    }

    public static List<BaseModel> getSortList() {
        Gson gson = new Gson();
        String json = AssetsJsonFileUtils.getJson("sort.json");
        Type type = new TypeToken<List<BaseModel>>() {
        }.getType();
        // Each call rereads and reparses sort.json; the four sort filters and getSortNameList all
        // come through here.
        return gson.fromJson(json, type);
    }

    public static List<BaseModel> getQuestionList() {
        Gson gson = new Gson();
        String json = AssetsJsonFileUtils.getJson("question.json");
        Type type = new TypeToken<List<BaseModel>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public static List<BaseModel> getResultList() {
        Gson gson = new Gson();
        String json = AssetsJsonFileUtils.getJson("result.json");
        Type type = new TypeToken<List<BaseModel>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public static List<BaseModel> getRandomResult() {
        List<BaseModel> list = BaseModel.getResultList();
        Random random = new Random();
        // maxNum must be positive: an empty result list makes nextInt throw
        // IllegalArgumentException, and a null list fails on size().
        int maxNum = list.size();
        int len = 1;
        Set<BaseModel> set = new HashSet<BaseModel>();
        // With len 1 the loop runs once, because adding to an empty set always succeeds; with 5
        // results, nextInt(5) yields 0 to 4 and the returned list holds exactly that one entry.
        while (set.size() < len) {
            int num = random.nextInt(maxNum);
            set.add(list.get(num));
        }
        return new ArrayList<>(set);
    }

    public static String getDate()  {
       List<String> date = Util.getLast7Date();
       Random random = new Random();
       // Same one-pick scheme as getRandomResult, over the dates from Util.getLast7Date; that list
       // must not be empty or nextInt throws.
       int maxNum = date.size();
       int len = 1;
       Set<String> set = new HashSet<String>();
       while (set.size() < len) {
           int num = random.nextInt(maxNum);
           set.add(date.get(num));
       }
       // The set holds exactly one string at this point, so get(0) returns the picked date.
       return new ArrayList<>(set).get(0);
    }


    public static List<BaseModel>  getSortOneList() {
        List<BaseModel> sortOneList = new ArrayList<>();
        List<BaseModel> sortList = BaseModel.getSortList();
        for (int i = 0; i < sortList.size(); i++) {
            // Keeps entries whose sort equals this label exactly, in file order; every entry in
            // sort.json needs a sort value, since getSort() is dereferenced for each one.
            if (sortList.get(i).getSort().equals("浆果类")) {
                sortOneList.add(sortList.get(i));
            }
        }
        return sortOneList;
    }

    public static List<BaseModel> getSortTwoList() {
        List<BaseModel> sortTwoList = new ArrayList<>();
        List<BaseModel> sortList = BaseModel.getSortList();
        for (int i = 0; i < sortList.size(); i++) {
            // Same exact-match filter as getSortOneList with another label; if no entry in
            // sort.json matches it character for character, the result is an empty list.
            if (sortList.get(i).getSort().equals("仁果类")) {
                sortTwoList.add(sortList.get(i));
            }
        }
        return sortTwoList;
    }

    public static List<BaseModel> getSortThreeList() {
        List<BaseModel> sortThreeList = new ArrayList<>();
        List<BaseModel> sortList = BaseModel.getSortList();
        for (int i = 0; i < sortList.size(); i++) {
            // Same filter again; entries are kept in the order they appear in sort.json.
            if (sortList.get(i).getSort().equals("核果类")) {
                sortThreeList.add(sortList.get(i));
            }
        }
        return sortThreeList;
    }

    public static List<BaseModel> getSortFourList() {
        List<BaseModel> sortFourList = new ArrayList<>();
        List<BaseModel> sortList = BaseModel.getSortList();
        for (int i = 0; i < sortList.size(); i++) {
            // Same filter with the fourth label; a fresh list is returned on each call, so callers
            // may modify it.
            if (sortList.get(i).getSort().equals("橘果类")) {
                sortFourList.add(sortList.get(i));
            }
        }
        return sortFourList;
    }

    public static List<BaseModel> getSortNameList() {
        // One model for each distinct sort, in the order of the full sort list.
        return Util.distinctByField("sort", getSortList());
    }
}
