/*
 * Holds test data shared across screens in one lazily created instance, with plain getters and
 * setters for question lists, descriptions, category results and string fields such as ids, exam
 * type, marks and user type. One screen sets a value and a later screen reads it from the same
 * instance; for example, the exam list stores the negative mark before it opens the test screen.
 * destroy drops the shared instance, so the next getInstance returns a new object whose fields are
 * all null.
 */
package com.Zendemex.Activity;

import com.Zendemex.Desc_GetSet;
import com.Zendemex.QuesGetSet;
import com.Zendemex.Ques_GetSet;
import com.Zendemex.UnlimitCat_GetSet;

import java.util.ArrayList;

public class Test_Manager {
    /**
     * Stays null until the first getInstance call, and again after destroy.
     */
    private static Test_Manager mInstance = null;
    ArrayList<Ques_GetSet> ques;
    String name, image;
    ArrayList<Desc_GetSet> desc;
    ArrayList<QuesGetSet> quesList, PquesList;
    /**
     * Marks and ids are kept as strings exactly as received, for example the negative mark taken
     * from getNeg_marks.
     */
    String id, CatId, examType, quesmark, ngtvmark, IndexQues, userType;
    ArrayList<UnlimitCat_GetSet> response;

    /**
     * The same object is returned on every call until destroy runs; the null check and creation
     * are not synchronized.
     */
    public static Test_Manager getInstance() {
        if (mInstance == null) {
            mInstance = new Test_Manager();
        }
        return mInstance;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public ArrayList<UnlimitCat_GetSet> getResponse() {
        return response;
    }

    public void setResponse(ArrayList<UnlimitCat_GetSet> response) {
        this.response = response;
    }

    public String getIndexQues() {
        return IndexQues;
    }

    public void setIndexQues(String indexQues) {
        IndexQues = indexQues;
    }

    public ArrayList<Ques_GetSet> getQues() {
        return ques;
    }

    /**
     * The setters store the caller's reference, so later changes to a list passed in show through
     * this instance.
     */
    public void setQues(ArrayList<Ques_GetSet> ques) {
        this.ques = ques;
    }

    /**
     * Only the static reference is cleared; code still holding the old instance keeps seeing its
     * values.
     */
    public void destroy() {
        mInstance = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ArrayList<Desc_GetSet> getDesc() {
        return desc;
    }

    public void setDesc(ArrayList<Desc_GetSet> desc) {
        this.desc = desc;
    }

    public ArrayList<QuesGetSet> getQuesList() {
        return quesList;
    }

    public void setQuesList(ArrayList<QuesGetSet> quesList) {
        this.quesList = quesList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public ArrayList<QuesGetSet> getPquesList() {
        return PquesList;
    }

    public void setPquesList(ArrayList<QuesGetSet> pquesList) {
        PquesList = pquesList;
    }

    public String getQuesmark() {
        return quesmark;
    }

    public void setQuesmark(String quesmark) {
        this.quesmark = quesmark;
    }

    public String getNgtvmark() {
        return ngtvmark;
    }

    public void setNgtvmark(String ngtvmark) {
        this.ngtvmark = ngtvmark;
    }

    public String getCatId() {
        return CatId;
    }

    public void setCatId(String catId) {
        CatId = catId;
    }
}
