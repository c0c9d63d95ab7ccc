package cn.evvonex.bean;

import cn.evvonex.base.BaseBean;

import java.util.List;

/**
 * FAQ reply: a list of categories, each with its questions.
 */
public class CommonProblemBean extends BaseBean<List<CommonProblemBean.Data>> {

    public static class Data {
        private String category;
        private List<QuestionCommons> questionCommons;

        public String getCategory() {
            return category;
        }

        public List<QuestionCommons> getQuestionCommons() {
            return questionCommons;
        }
    }

    public static class QuestionCommons {
        private String title;
        private String answer;
        // Set on the client, on the first question of each category.
        private String categoryTitle;

        public String getTitle() {
            return title;
        }

        public String getAnswer() {
            return answer;
        }

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public void setCategoryTitle(String categoryTitle) {
            this.categoryTitle = categoryTitle;
        }
    }
}
