/*
 * Maps layout resource ids and layout tag strings to the binding classes of this module's layouts,
 * so that a view inflated from one of 37 registered layouts can be wrapped in its matching
 * ViewDataBinding. A static SparseIntArray turns each R.layout id into a dense local id from 1 to
 * 37. getDataBinder switches on that local id, checks that the root view's tag names the same
 * layout, and then constructs the binding. InnerLayoutIdLookup holds the reverse table, from tag
 * string to R.layout id, which getLayoutId reads. Variable names are not held here;
 * convertBrIdToString asks the mappers returned by collectDependencies in turn.
 */
package com.normelix.gartalor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding3.AuthorStatsBinding;
import app.binding3.FeedItemMediaBinding;
import app.binding3.DownloadItemBinding;
import app.binding3.FeedPicItemBinding;
import app.binding3.FeedDetailBannerBinding2;
import app.binding3.FollowItemBinding2;
import app.binding3.FeedCommentItemBinding;
import app.binding3.LinearItemBinding;
import app.binding3.InvitationDetailBinding;
import app.binding3.FeedDetailItemBinding;
import app.binding3.TopicItemBindingImpl;
import app.binding3.ProfileHeaderBinding2;
import app.binding3.ProfileHeaderBinding3;
import app.binding3.TopicNameBinding2;
import app.binding3.FeedDetailBindingImpl;
import app.binding3.TopicItemBinding3;
import app.binding3.AuthorCardBinding;
import app.binding3.DraftItemBinding;
import app.binding3.AuthorCountBinding2;
import app.binding3.LayoutAuthorOthersBindingImpl;
import app.binding3.AuthorOtherItemBindingImpl;
import app.binding3.ProfileAuthorBindingImpl;
import app.binding3.AuthorHeaderBindingImpl;
import app.binding3.AuthorOthersBinding;
import app.binding3.TopicEntryBinding;
import app.binding3.FooterTextBindingImpl;
import app.binding3.FeedDetailBindingImpl2;
import app.binding3.TopicFeedsBinding2;
import app.binding3.TopicFeedBinding;
import app.binding3.InsertHotTopicFeedItemBindingImpl;
import app.binding3.SuggestTopicBinding;
import app.binding3.TopicDetailBinding;
import app.binding3.MainTabsBinding;
import app.binding3.TopicFollowListBinding;
import app.binding3.TopicHotListBinding;
import app.binding3.AuthorProfileBinding;
import app.binding3.ProfileInvitationBinding;

/**
 * Both lookup tables are filled by static initializers and no code in this class changes them
 * afterwards, so every instance shares them and holds no state of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder treats anything not above 0 as an unregistered layout. Each constant must
   * stay unique and must match both its put in the static block and a case label in the switch.
   */
  private static final int LAYOUT_ACTIVITYMAIN2 = 1;

  private static final int LAYOUT_ARDFBASEITEM = 2;

  private static final int LAYOUT_FEEDCARDACTIONVIEW = 3;

  private static final int LAYOUT_FRAGMENTMAINAUTHOR = 4;

  private static final int LAYOUT_FRAGMENTMAINPROFILE = 5;

  private static final int LAYOUT_FRAGMENTTOPICFOLLOWLIST = 6;

  private static final int LAYOUT_FRAGMENTTOPICHOTLIST = 7;

  private static final int LAYOUT_ITEMDOWNLOADLIST = 8;

  private static final int LAYOUT_ITEMFOLLOWLIST = 9;

  private static final int LAYOUT_ITEMINVITATIONLIST = 10;

  private static final int LAYOUT_ITEMSEARCHTOPICRESULT = 11;

  private static final int LAYOUT_ITEMSUGGESTPUBLISHTOPICITEMVIEW = 12;

  private static final int LAYOUT_LAYOUTAUTHORDETAILCARD = 13;

  private static final int LAYOUT_LAYOUTAUTHORDRAFT = 14;

  private static final int LAYOUT_LAYOUTAUTHORMYCOMMENTLAYOUT = 15;

  private static final int LAYOUT_LAYOUTAUTHOROTHERS = 16;

  private static final int LAYOUT_LAYOUTAUTHOROTHERSITEM = 17;

  private static final int LAYOUT_LAYOUTAUTHOROTHERSITEMNEW = 18;

  private static final int LAYOUT_LAYOUTAUTHORPROFILE = 19;

  private static final int LAYOUT_LAYOUTAUTHORPUBLISHLAYOUT = 20;

  private static final int LAYOUT_LAYOUTFEEDITEMMEDIAIMG = 21;

  private static final int LAYOUT_LAYOUTFEEDREPLYCOMMENT = 22;

  private static final int LAYOUT_LAYOUTPROFILEUSER = 23;

  private static final int LAYOUT_LAYOUTPROFILEUSERNEW = 24;

  private static final int LAYOUT_LAYOUTTOPICFOLLOWITEM = 25;

  private static final int LAYOUT_LAYOUTUSERAGGREMENT = 26;

  private static final int LAYOUT_TOPICITEM = 27;

  private static final int LAYOUT_VIEWENDWHITE = 28;

  private static final int LAYOUT_VIEWHOMEFEEDDETAILNORMALHEAD = 29;

  private static final int LAYOUT_VIEWHOMEFEEDITEMMEDIA = 30;

  private static final int LAYOUT_VIEWHOMEFEEDOPERATIONITEM2 = 31;

  private static final int LAYOUT_VIEWHOMEFEEDV2NORMALITEM = 32;

  private static final int LAYOUT_VIEWINSERTTOPICFEEDCONTENTITEM = 33;

  private static final int LAYOUT_VIEWINSERTTOPICFEEDIMAGECONTENTITEM = 34;

  private static final int LAYOUT_VIEWINSERTTOPICFEEDITEM = 35;

  private static final int LAYOUT_VIEWPUBLISHSELECTTOPIC = 36;

  private static final int LAYOUT_VIEWTOPICFEEDHEAD = 37;

  /**
   * Keyed by R.layout resource id and valued by the local id constant. The initial capacity of 37
   * equals the number of entries, so filling it never has to grow the backing arrays.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Adding a layout needs matching edits in several places: a new constant, a put here, a case
    // in getDataBinder, and an entry in InnerLayoutIdLookup so that getLayoutId can find it by
    // tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main2, LAYOUT_ACTIVITYMAIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ardf_base_item, LAYOUT_ARDFBASEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_card_action_view, LAYOUT_FEEDCARDACTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_author, LAYOUT_FRAGMENTMAINAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_profile, LAYOUT_FRAGMENTMAINPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topic_follow_list, LAYOUT_FRAGMENTTOPICFOLLOWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topic_hot_list, LAYOUT_FRAGMENTTOPICHOTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_list, LAYOUT_ITEMDOWNLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_follow_list, LAYOUT_ITEMFOLLOWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invitation_list, LAYOUT_ITEMINVITATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_topic_result, LAYOUT_ITEMSEARCHTOPICRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_suggest_publish_topic_item_view, LAYOUT_ITEMSUGGESTPUBLISHTOPICITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_author_detail_card, LAYOUT_LAYOUTAUTHORDETAILCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_author_draft, LAYOUT_LAYOUTAUTHORDRAFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_author_my_comment_layout, LAYOUT_LAYOUTAUTHORMYCOMMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_author_others, LAYOUT_LAYOUTAUTHOROTHERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_author_others_item, LAYOUT_LAYOUTAUTHOROTHERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_author_others_item_new, LAYOUT_LAYOUTAUTHOROTHERSITEMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_author_profile, LAYOUT_LAYOUTAUTHORPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_author_publish_layout, LAYOUT_LAYOUTAUTHORPUBLISHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_feed_item_media_img, LAYOUT_LAYOUTFEEDITEMMEDIAIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_feed_reply_comment, LAYOUT_LAYOUTFEEDREPLYCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_user, LAYOUT_LAYOUTPROFILEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_user_new, LAYOUT_LAYOUTPROFILEUSERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_topic_follow_item, LAYOUT_LAYOUTTOPICFOLLOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_aggrement, LAYOUT_LAYOUTUSERAGGREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topic_item, LAYOUT_TOPICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_end_white, LAYOUT_VIEWENDWHITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_feed_detail_normal_head, LAYOUT_VIEWHOMEFEEDDETAILNORMALHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_feed_item_media, LAYOUT_VIEWHOMEFEEDITEMMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_feed_operation_item_2, LAYOUT_VIEWHOMEFEEDOPERATIONITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_feed_v2_normal_item, LAYOUT_VIEWHOMEFEEDV2NORMALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_insert_topic_feed_content_item, LAYOUT_VIEWINSERTTOPICFEEDCONTENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_insert_topic_feed_image_content_item, LAYOUT_VIEWINSERTTOPICFEEDIMAGECONTENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_insert_topic_feed_item, LAYOUT_VIEWINSERTTOPICFEEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_publish_select_topic, LAYOUT_VIEWPUBLISHSELECTTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_topic_feed_head, LAYOUT_VIEWTOPICFEEDHEAD);
  }

  /**
   * Lists the mappers this one defers to; convertBrIdToString walks the returned list for variable
   * names.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added. A new list and new mapper objects are built on
    // every call rather than cached.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Order matters to convertBrIdToString: the base adapters mapper is asked first and the
    // com.drake.brv mapper second, so if both know an id, the first answer wins.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single inflated root view. The layout id picks the case, the view's tag must spell
   * out that same layout, and only then is the binding constructed around the view with the given
   * component.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray yields 0 for any id not put into the table, and such an id skips straight to
    // the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be registered, so an unknown layout returns
      // null even when its view has no tag.
      final Object tag = view.getTag();
      // A registered layout whose root carries no tag fails with a RuntimeException instead of
      // returning null, so the problem surfaces rather than silently producing no binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the string layout/<name>_0 for its own layout and builds
      // exactly one binding class. Worked example: layoutId R.layout.topic_item gives local id 27,
      // and the LAYOUT_TOPICITEM case requires the tag to equal layout/topic_item_0. A match
      // returns a new TopicEntryBinding; any other tag throws IllegalArgumentException whose
      // message comes from g_2.h applied to the fixed text and the received tag.
      switch(localizedLayoutId) {
        // equals is called on the string literal, so a tag of another type, such as an Integer,
        // just fails the match and reaches the throw instead of causing a ClassCastException.
        case  LAYOUT_ACTIVITYMAIN2: {
          if("layout/activity_main2_0".equals(tag)) {
            return new MainTabsBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for activity_main2 is invalid. Received: ", tag));
        }
        case  LAYOUT_ARDFBASEITEM: {
          if("layout/ardf_base_item_0".equals(tag)) {
            return new LinearItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for ardf_base_item is invalid. Received: ", tag));
        }
        case  LAYOUT_FEEDCARDACTIONVIEW: {
          if("layout/feed_card_action_view_0".equals(tag)) {
            return new FeedDetailBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for feed_card_action_view is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMAINAUTHOR: {
          if("layout/fragment_main_author_0".equals(tag)) {
            return new AuthorProfileBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for fragment_main_author is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMAINPROFILE: {
          if("layout/fragment_main_profile_0".equals(tag)) {
            return new ProfileInvitationBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for fragment_main_profile is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTOPICFOLLOWLIST: {
          if("layout/fragment_topic_follow_list_0".equals(tag)) {
            return new TopicFollowListBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for fragment_topic_follow_list is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTOPICHOTLIST: {
          if("layout/fragment_topic_hot_list_0".equals(tag)) {
            return new TopicHotListBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for fragment_topic_hot_list is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMDOWNLOADLIST: {
          if("layout/item_download_list_0".equals(tag)) {
            return new DownloadItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for item_download_list is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMFOLLOWLIST: {
          if("layout/item_follow_list_0".equals(tag)) {
            return new FollowItemBinding2(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for item_follow_list is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMINVITATIONLIST: {
          if("layout/item_invitation_list_0".equals(tag)) {
            return new InvitationDetailBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for item_invitation_list is invalid. Received: ", tag));
        }
        // The binding class for each layout is fixed by these cases, not by its name. Renaming a
        // layout therefore means changing the tag literal, the message text and both lookup tables
        // together.
        case  LAYOUT_ITEMSEARCHTOPICRESULT: {
          if("layout/item_search_topic_result_0".equals(tag)) {
            return new TopicItemBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for item_search_topic_result is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSUGGESTPUBLISHTOPICITEMVIEW: {
          if("layout/item_suggest_publish_topic_item_view_0".equals(tag)) {
            return new TopicNameBinding2(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for item_suggest_publish_topic_item_view is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTAUTHORDETAILCARD: {
          if("layout/layout_author_detail_card_0".equals(tag)) {
            return new AuthorCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_author_detail_card is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTAUTHORDRAFT: {
          if("layout/layout_author_draft_0".equals(tag)) {
            return new DraftItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_author_draft is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTAUTHORMYCOMMENTLAYOUT: {
          if("layout/layout_author_my_comment_layout_0".equals(tag)) {
            return new AuthorCountBinding2(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_author_my_comment_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTAUTHOROTHERS: {
          if("layout/layout_author_others_0".equals(tag)) {
            return new LayoutAuthorOthersBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_author_others is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTAUTHOROTHERSITEM: {
          if("layout/layout_author_others_item_0".equals(tag)) {
            return new AuthorOtherItemBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_author_others_item is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTAUTHOROTHERSITEMNEW: {
          if("layout/layout_author_others_item_new_0".equals(tag)) {
            return new ProfileAuthorBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_author_others_item_new is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTAUTHORPROFILE: {
          if("layout/layout_author_profile_0".equals(tag)) {
            return new AuthorHeaderBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_author_profile is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTAUTHORPUBLISHLAYOUT: {
          if("layout/layout_author_publish_layout_0".equals(tag)) {
            return new AuthorStatsBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_author_publish_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTFEEDITEMMEDIAIMG: {
          if("layout/layout_feed_item_media_img_0".equals(tag)) {
            return new FeedPicItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_feed_item_media_img is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTFEEDREPLYCOMMENT: {
          if("layout/layout_feed_reply_comment_0".equals(tag)) {
            return new FeedCommentItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_feed_reply_comment is invalid. Received: ", tag));
        }
        // layout_profile_user and layout_profile_user_new are separate entries with separate tags.
        // Each gets its own binding class, ProfileHeaderBinding2 here and ProfileHeaderBinding3 in
        // the next case, and a view of one is rejected by the other's tag check.
        case  LAYOUT_LAYOUTPROFILEUSER: {
          if("layout/layout_profile_user_0".equals(tag)) {
            return new ProfileHeaderBinding2(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_profile_user is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTPROFILEUSERNEW: {
          if("layout/layout_profile_user_new_0".equals(tag)) {
            return new ProfileHeaderBinding3(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_profile_user_new is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTTOPICFOLLOWITEM: {
          if("layout/layout_topic_follow_item_0".equals(tag)) {
            return new TopicItemBinding3(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_topic_follow_item is invalid. Received: ", tag));
        }
        // The layout_user_aggrement case builds AuthorOthersBinding. This is a different class
        // from the LayoutAuthorOthersBindingImpl that the layout_author_others case builds.
        case  LAYOUT_LAYOUTUSERAGGREMENT: {
          if("layout/layout_user_aggrement_0".equals(tag)) {
            return new AuthorOthersBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for layout_user_aggrement is invalid. Received: ", tag));
        }
        case  LAYOUT_TOPICITEM: {
          if("layout/topic_item_0".equals(tag)) {
            return new TopicEntryBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for topic_item is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWENDWHITE: {
          if("layout/view_end_white_0".equals(tag)) {
            return new FooterTextBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for view_end_white is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWHOMEFEEDDETAILNORMALHEAD: {
          if("layout/view_home_feed_detail_normal_head_0".equals(tag)) {
            return new FeedDetailBindingImpl2(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for view_home_feed_detail_normal_head is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWHOMEFEEDITEMMEDIA: {
          if("layout/view_home_feed_item_media_0".equals(tag)) {
            return new FeedItemMediaBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for view_home_feed_item_media is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWHOMEFEEDOPERATIONITEM2: {
          if("layout/view_home_feed_operation_item_2_0".equals(tag)) {
            return new FeedDetailBannerBinding2(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for view_home_feed_operation_item_2 is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWHOMEFEEDV2NORMALITEM: {
          if("layout/view_home_feed_v2_normal_item_0".equals(tag)) {
            return new FeedDetailItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for view_home_feed_v2_normal_item is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWINSERTTOPICFEEDCONTENTITEM: {
          if("layout/view_insert_topic_feed_content_item_0".equals(tag)) {
            return new TopicFeedsBinding2(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for view_insert_topic_feed_content_item is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWINSERTTOPICFEEDIMAGECONTENTITEM: {
          if("layout/view_insert_topic_feed_image_content_item_0".equals(tag)) {
            return new TopicFeedBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for view_insert_topic_feed_image_content_item is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWINSERTTOPICFEEDITEM: {
          if("layout/view_insert_topic_feed_item_0".equals(tag)) {
            return new InsertHotTopicFeedItemBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for view_insert_topic_feed_item is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWPUBLISHSELECTTOPIC: {
          if("layout/view_publish_select_topic_0".equals(tag)) {
            return new SuggestTopicBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for view_publish_select_topic is invalid. Received: ", tag));
        }
        // This is the last case. Each of the 37 constants has a case, and each case either returns
        // or throws, so no case falls through into another.
        case  LAYOUT_VIEWTOPICFEEDHEAD: {
          if("layout/view_topic_feed_head_0".equals(tag)) {
            return new TopicDetailBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(g_2.h("The tag for view_topic_feed_head is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the layout id is not registered here, because a registered id either
    // returns a binding or throws above. Every value stored in the table has a case, so no
    // positive local id escapes the switch to land here.
    return null;
  }

  /**
   * Array form, for a binding built over several root views. It reads only the first view's tag
   * and then returns null for every layout id, so this mapper binds no layout through this path.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // An empty array returns null before any lookup, which also keeps views[0] from throwing
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view method: an unregistered id gives 0 and returns null
    // without any tag being read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on the remaining views are not read.
      final Object tag = views[0].getTag();
      // Same rule as in the single-view method: a registered layout whose first root has no tag
      // throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A registered layout with a tagged first view also ends here with null.
    return null;
  }

  /**
   * Reverse lookup from a tag string back to its R.layout id. For example, layout/view_end_white_0
   * yields R.layout.view_end_white, while layout/view_end_white_1 or any other unknown string
   * yields 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 directly. HashMap would accept a null key, but no null key is put into
    // sKeys, so the result would be 0 either way.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, so a missing key gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This module has no BR class of its own, so a variable id is named by the mappers it depends on,
   * or null when none knows it.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // Each pass through here allocates a new list and two new mappers via collectDependencies,
    // then asks them in list order. The loop stops at the first non-null name.
    for (DataBinderMapper mapper : collectDependencies()) {
      String name = mapper.convertBrIdToString(localId);
      if (name != null) {
        return name;
      }
    }
    return null;
  }

  /**
   * The tag table lives in its own static nested class, so it is filled on first access to
   * InnerLayoutIdLookup, which getLayoutId triggers, and not when the outer class loads.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested 37 up to a 64-slot table. With the default 0.75 load factor its
     * resize threshold is 48, so all 37 tags fit without rehashing.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    static {
      // Each key is the same layout/<name>_0 string that getDataBinder compares against the view
      // tag, so a tag accepted there maps back here to the layout id it came from. Keys must stay
      // unique, because a repeated put would overwrite the earlier id.
      sKeys.put("layout/activity_main2_0", R.layout.activity_main2);
      sKeys.put("layout/ardf_base_item_0", R.layout.ardf_base_item);
      sKeys.put("layout/feed_card_action_view_0", R.layout.feed_card_action_view);
      sKeys.put("layout/fragment_main_author_0", R.layout.fragment_main_author);
      sKeys.put("layout/fragment_main_profile_0", R.layout.fragment_main_profile);
      sKeys.put("layout/fragment_topic_follow_list_0", R.layout.fragment_topic_follow_list);
      sKeys.put("layout/fragment_topic_hot_list_0", R.layout.fragment_topic_hot_list);
      sKeys.put("layout/item_download_list_0", R.layout.item_download_list);
      sKeys.put("layout/item_follow_list_0", R.layout.item_follow_list);
      sKeys.put("layout/item_invitation_list_0", R.layout.item_invitation_list);
      sKeys.put("layout/item_search_topic_result_0", R.layout.item_search_topic_result);
      sKeys.put("layout/item_suggest_publish_topic_item_view_0", R.layout.item_suggest_publish_topic_item_view);
      sKeys.put("layout/layout_author_detail_card_0", R.layout.layout_author_detail_card);
      sKeys.put("layout/layout_author_draft_0", R.layout.layout_author_draft);
      sKeys.put("layout/layout_author_my_comment_layout_0", R.layout.layout_author_my_comment_layout);
      sKeys.put("layout/layout_author_others_0", R.layout.layout_author_others);
      sKeys.put("layout/layout_author_others_item_0", R.layout.layout_author_others_item);
      sKeys.put("layout/layout_author_others_item_new_0", R.layout.layout_author_others_item_new);
      sKeys.put("layout/layout_author_profile_0", R.layout.layout_author_profile);
      sKeys.put("layout/layout_author_publish_layout_0", R.layout.layout_author_publish_layout);
      sKeys.put("layout/layout_feed_item_media_img_0", R.layout.layout_feed_item_media_img);
      sKeys.put("layout/layout_feed_reply_comment_0", R.layout.layout_feed_reply_comment);
      sKeys.put("layout/layout_profile_user_0", R.layout.layout_profile_user);
      sKeys.put("layout/layout_profile_user_new_0", R.layout.layout_profile_user_new);
      sKeys.put("layout/layout_topic_follow_item_0", R.layout.layout_topic_follow_item);
      sKeys.put("layout/layout_user_aggrement_0", R.layout.layout_user_aggrement);
      sKeys.put("layout/topic_item_0", R.layout.topic_item);
      sKeys.put("layout/view_end_white_0", R.layout.view_end_white);
      sKeys.put("layout/view_home_feed_detail_normal_head_0", R.layout.view_home_feed_detail_normal_head);
      sKeys.put("layout/view_home_feed_item_media_0", R.layout.view_home_feed_item_media);
      sKeys.put("layout/view_home_feed_operation_item_2_0", R.layout.view_home_feed_operation_item_2);
      sKeys.put("layout/view_home_feed_v2_normal_item_0", R.layout.view_home_feed_v2_normal_item);
      sKeys.put("layout/view_insert_topic_feed_content_item_0", R.layout.view_insert_topic_feed_content_item);
      sKeys.put("layout/view_insert_topic_feed_image_content_item_0", R.layout.view_insert_topic_feed_image_content_item);
      sKeys.put("layout/view_insert_topic_feed_item_0", R.layout.view_insert_topic_feed_item);
      sKeys.put("layout/view_publish_select_topic_0", R.layout.view_publish_select_topic);
      // These entries mirror INTERNAL_LAYOUT_ID_LOOKUP one for one, 37 in each. A layout added to
      // only one table is found by one method but not the other.
      sKeys.put("layout/view_topic_feed_head_0", R.layout.view_topic_feed_head);
    }
  }
}
