/*
 * Holds the data models for a search topic response. SearchTopics is the top-level holder: it has
 * lists of topic items and answered questions, plus single encyclopedia, test, vote and
 * question-count entries. Encyclopedia and H5Test extend SimpleListItem; the other types are data
 * classes. Each type is marked @Keep so that code shrinking leaves it in place.
 */
package com.normelix.gartalor.ui.search.bean

import androidx.annotation.Keep
import com.normelix.gartalor.local.bean.SimpleListItem
import com.normelix.gartalor.local.bean.TopicInfo

class SearchTopic {

    /**
     * Only list and questions may be null. Each of the other seven properties needs a non-null
     * value at construction. The reverse and recommend entries share the Encyclopedia and H5Test
     * types.
     */
    @Keep
    data class SearchTopics(
        var list: List<SearchTopicItem>?,
        var questions: List<AnswerQuestions>?,
        var defaultSearchTopic: TopicInfo,
        var reverseEncyclopedia: Encyclopedia,
        var reverseTest: H5Test,
        var recommendVote: RecommendVote,
        var sisterQuestion: SisterQuestion,
        var recommendEncyclopedia: Encyclopedia,
        var recommendTest: H5Test,
    )

    @Keep
    data class SearchTopicItem(
        var topicId: String?,
        var name: String?,
        var action: String?,
        var icon: String?
    )

    @Keep
    data class AnswerQuestions(
        var postId: String?,
        var title: String?,
        var gotoUrl: String?
    )
    @Keep
    class H5Test : SimpleListItem(){
        var id: String? = null
        var pic: String? = null
        var title: String? = null
        var desc: String? = null
        var numDesc: String? = null
        var num : Int? = 0
        var action: String? = null
        var finished:  Boolean? = false
    }

    @Keep
    class Encyclopedia : SimpleListItem() {
        var id: String? = null
        var pic: String? = null
        var title: String? = null
        var desc: String? = null
        var numDesc: String? = null
        var num : Int? = 0
        var action: String? = null
    }

    @Keep
    data class RecommendVote(
        var postId: String?,
        var title: String?
    )

    @Keep
    data class SisterQuestion(
        var sisterQuestionNumDesc: String?,
        var sisterQuestionNum: Int? = 0
    )
}
