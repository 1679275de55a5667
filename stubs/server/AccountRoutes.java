// Part of the stand-in for the app's backend (see GartalorServer): login by SMS or one-key token,
// sessions, the register steps (invite code, identity, profile), profiles, blacklist, invites,
// agreements and online reports.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.Store.mapOf;

/**
 * Each route is a lambda that closes over the server's Store and over the verifications map made
 * in register, so any two routes see each other's changes through those two objects; the static
 * helpers after register build shared reply maps and do lookups.
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    /** A face verification the server issued (its query_id is the SDK's certify id). */
    static final class Verification {
        String userId;
        String realName;
        String idNumber;
        boolean passed;
    }

    static void register(GartalorServer s) {
        Store st = s.data();
        // Keyed by the query id getVerifyParams returns; it is read by face/verify,
        // saveIdentityInfo and the signed-out phone change, and lives as long as the registered
        // routes.
        Map<String, Verification> verifications = new HashMap<>();

        s.route("gartalor/login/smsSend", r -> {
            String phone = r.need("phoneNumber", "phone", "mobile");
            // nextInt(1_000_000) gives 0 to 999999 and %06d pads it, so 4217 is sent as "004217";
            // a second send for the same phone replaces the earlier code.
            String code = String.format("%06d", st.random.nextInt(1_000_000));
            st.smsCodes.put(phone, code);
            return mapOf("phoneNumber", phone);
        });
        s.route("gartalor/login/smsSendValidate", r -> {
            String phone = r.need("phoneNumber", "phone", "mobile");
            // The code is checked but not removed here, so smsLogin or a phone change can still
            // use it afterwards.
            checkSms(st, phone, r.need("smsCode", "code"));
            String token = UUID.randomUUID().toString();
            st.smsTokens.put(token, phone);
            return mapOf("smsToken", token);
        });
        s.route("gartalor/login/smsLogin", r -> {
            String phone = r.need("phoneNumber", "phone", "mobile");
            checkSms(st, phone, r.need("smsCode", "code"));
            // Removing the code after the check makes it good for one login only.
            st.smsCodes.remove(phone);
            Store.User u = null;
            // There is no break, so if several active accounts share the phone, the last one met
            // in the map's order is logged in; logged-out accounts are skipped, and a phone with
            // none gets a new account.
            for (Store.User each : st.users.values()) {
                if (phone.equals(each.phone) && !each.logout) {
                    u = each;
                }
            }
            if (u == null) {
                u = st.newUser(phone);
                // The country code is taken from the request only when the account is created; an
                // existing account keeps its own.
                u.countryCode = r.or("countryCode", "+86");
            }
            return loginInfo(st, u, "sms");
        });
        s.route("gartalor/login/oneKeyLogin", r -> {
            String token = r.need("token", "oneKeyToken", "accessCode", "access_code");
            String userId = st.oneKeyUsers.get(token);
            // An unknown token, or one whose account has since logged out, gets a new account with
            // an empty phone and the token is rebound to it, so the same token later returns that
            // same account.
            Store.User u = userId == null ? null : st.users.get(userId);
            if (u == null || u.logout) {
                u = st.newUser("");
                st.oneKeyUsers.put(token, u.userId);
            }
            return loginInfo(st, u, "oneKey");
        });
        s.route("gartalor/login/exchangeKey", r -> {
            // The device hands in its data and gets back the key kept for it from now on.
            String mdata = r.need("mdata");
            // The device is keyed by _uid_ when sent, else by the data itself; mdata is
            // overwritten on each call while putIfAbsent keeps the first key, so repeated calls
            // return the same 32-character key.
            String device = r.or("_uid_", mdata);
            Map<String, Object> record = st.devices.computeIfAbsent(device, k -> new LinkedHashMap<>());
            record.put("mdata", mdata);
            record.putIfAbsent("key", UUID.randomUUID().toString().replace("-", ""));
            return record.get("key");
        });
        s.route("gartalor/login/signOut", r -> {
            r.user();
            // Only this request's session ends; triggerLogout below ends them all.
            st.sessions.remove(r.sessionId);
            return null;
        });
        s.route("gartalor/logout/triggerLogout", r -> {
            Store.User u = r.user();
            u.logout = true;
            // Session values are user ids, so removeIf over the values view drops every session of
            // this user; the logout flag also makes smsLogin, oneKeyLogin and the phone checks
            // pass this account by.
            st.sessions.values().removeIf(id -> id.equals(u.userId));
            return null;
        });
        s.route("gartalor/profile/nickCheck", r -> {
            // The caller's own record is skipped, so keeping one's current nick passes; a
            // signed-out caller (me null) is compared with every account, logged out or not.
            String nick = r.need("nick").trim();
            Store.User me = r.userOrNull();
            for (Store.User each : st.users.values()) {
                if (each != me && nick.equals(each.nick)) {
                    throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "昵称已被使用");
                }
            }
            return null;
        });
        // One handler serves both phone-change routes: signed in, the caller's account changes;
        // signed out, the account is found through a passed face verification.
        GartalorServer.Route changePhone = r -> {
            String phone = r.need("phoneNumber", "phone", "mobile");
            checkSms(st, phone, r.need("smsCode", "code"));
            st.smsCodes.remove(phone);
            Store.User u = r.userOrNull();
            if (u == null) {
                // Signed out, the account is the one whose real name and id number just passed the face check.
                String realName = r.need("realName");
                String idNumber = r.need("idNumber");
                for (Verification v : verifications.values()) {
                    // The resultCode test sits inside the loop, so without "1000" nothing matches;
                    // with no break the last matching verification wins, and it is not removed, so
                    // it can be used again.
                    if ("1000".equals(r.str("resultCode")) && v.passed && realName.equals(v.realName) && idNumber.equals(v.idNumber)) {
                        u = st.users.get(v.userId);
                    }
                }
                if (u == null) {
                    throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "身份确认未通过");
                }
            }
            // An account that logged out keeps no hold on its phone, so only active accounts block
            // the change.
            for (Store.User each : st.users.values()) {
                if (each != u && phone.equals(each.phone) && !each.logout) {
                    throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "手机号已被绑定");
                }
            }
            u.phone = phone;
            // When no countryCode is sent the account's current one is kept.
            u.countryCode = r.or("countryCode", u.countryCode);
            return null;
        };
        s.route("gartalor/profile/smsChangePhone", changePhone);
        s.route("gartalor/profile/smsChangePhoneNotLogin", changePhone);

        s.route("gartalor/profile/checkInviteCode", r -> {
            // inviter throws for an unknown code, so reaching the return means the code is a
            // user's or one the back office issued.
            inviter(st, r.need("inviteCode", "code"));
            return null;
        });
        s.route("gartalor/profile/bindInviteCode", r -> {
            Store.User u = r.user();
            String code = r.need("inviteCode", "code");
            Store.User by = inviter(st, code);
            // Reference equality works because inviter returns the very User object held in
            // st.users.
            if (by == u) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "不能使用自己的邀请码");
            }
            if (by == null) {
                // A back-office code is taken out of the set here, so it binds one account only; a
                // user's code stays usable for any number of invitees.
                st.inviteCodes.remove(code);
            }
            u.invitedBy = by == null ? "" : by.userId;
            // Raised only when lower, so binding a code late never moves a further-registered user
            // back to step 2.
            if (u.registerStatus < 2) {
                u.registerStatus = 2;
            }
            return st.loginProfile(u);
        });
        GartalorServer.Route verifyParams = r -> {
            Store.User u = r.userOrNull();
            // The id is a UUID with its dashes dropped (32 hex characters); biz_id below carries
            // its first 8 of them.
            String queryId = UUID.randomUUID().toString().replace("-", "");
            Verification v = new Verification();
            v.userId = u == null ? null : u.userId;
            v.realName = r.or("name", "");
            v.idNumber = r.or("idnumber", "");
            // Signed out (finding the account), it is issued to the certified account of that real name and id number.
            for (Store.User each : st.users.values()) {
                if (u == null && !each.logout && each.certifyStatus == 2 && v.realName.equals(each.realName)
                        && v.idNumber.equals(each.idNumber)) {
                    v.userId = each.userId;
                }
            }
            verifications.put(queryId, v);
            // The phone echoed back is the caller's own when signed in, else whatever phoneNumber
            // the request carried.
            return mapOf("query_id", queryId, "biz_id", "hertown_" + queryId.substring(0, 8),
                    "phone", u == null ? r.or("phoneNumber", "") : u.phone, "params", r.or("params", ""));
        };
        s.route("gartalor/profile/getVerifyParams", verifyParams);
        s.route("gartalor/profile/getVerifyParamsNotLogin", verifyParams);
        // The face service's check (the SDK stand-in ZIMFacade asks it): an issued certify id passes once.
        s.route("face/verify", r -> {
            Verification v = verifications.get(r.need("certifyId"));
            // The codes 1000 and 1001 are the resultCode values the app passes back;
            // saveIdentityInfo and the signed-out phone change accept only "1000".
            if (v == null || v.passed || v.userId == null) {
                return mapOf("code", 1001, "reason", "认证未通过");
            }
            v.passed = true;
            return mapOf("code", 1000, "reason", "认证通过");
        });
        s.route("gartalor/profile/saveIdentityInfo", r -> {
            Store.User u = r.user();
            String queryId = r.or("query_id", "");
            Verification v = verifications.get(queryId);
            // The pass is reported by the client, so it is checked against the server's own record
            // on the next line instead of being trusted.
            boolean faceResult = "1000".equals(r.str("resultCode"));
            // A reported face pass must be for a verification issued to this user that the face service passed.
            if (faceResult && (v == null || !u.userId.equals(v.userId) || !v.passed)) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "认证已失效，请重新认证");
            }
            // An identity is a name with its id number (a re-verification sends no id number: the saved one stays).
            if (r.str("idNumber") != null) {
                u.realName = r.or("realName", "");
                u.idNumber = r.str("idNumber");
            }
            // 2 is certified (as the app reads it), on the face pass; before it, the real name step gives 1.
            if (faceResult) {
                // Removing the verification after use means the same query id cannot be reported
                // as a pass a second time.
                verifications.remove(queryId);
                u.certifyStatus = 2;
            } else if (u.certifyStatus != 2) {
                u.certifyStatus = 1;
            }
            // A passed re-certification (the scene the app sends for it) gives the member back the
            // main screen (4), as the app records it.
            if (faceResult && "RE_CERTIFY".equals(r.str("sceneEnum"))) {
                u.registerStatus = 4;
            } else if (u.registerStatus < 3) {
                u.registerStatus = 3;
            }
            Map<String, Object> reg = st.loginProfile(u);
            return mapOf("loginRegProfile", reg);
        });
        s.route("gartalor/profile/setting", r -> {
            Store.User u = r.user();
            // live changes only when the parameter is present; otherwise the current value is both
            // kept and returned.
            if (r.str("live") != null) {
                u.live = r.flag("live", u.live);
            }
            // Both values go through mask, e.g. "12345678901" becomes "123****8901"; a value
            // shorter than 7 characters is returned unmasked, and a null id number stays null.
            return mapOf("countryCode", u.countryCode, "phoneNumber", mask(u.phone), "realName", u.realName,
                    "idNumber", u.idNumber == null ? null : mask(u.idNumber), "certifyStatus", u.certifyStatus, "live", u.live);
        });

        s.route("gartalor/profile/simple", r -> st.simpleProfile(r.user()));
        s.route("gartalor/profile/edit", r -> {
            Store.User u = r.user();
            String nick = r.str("nick");
            // The new nick is not trimmed here, unlike nickCheck, and an equal nick on any other
            // account, logged out or not, is refused.
            if (nick != null) {
                for (Store.User each : st.users.values()) {
                    if (each != u && nick.equals(each.nick)) {
                        throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "昵称已被使用");
                    }
                }
                u.nick = nick;
            }
            // intro is replaced whenever the key is present, falling back to an empty string, and
            // kept only when the key is absent; the fields below keep their value when not sent.
            u.intro = r.params.containsKey("intro") ? r.or("intro", "") : u.intro;
            u.avatar = r.or("avatar", u.avatar);
            u.avatarColor = r.or("avatarColor", u.avatarColor);
            u.gender = r.num("gender", u.gender);
            // The registration's profile step asks a nickname only (LoginEditProfileActivity's Done): the avatar is optional.
            if (u.registerStatus == 3 && !u.nick.isEmpty()) {
                u.registerStatus = 4;
                u.inviteCode = st.issueInviteCode();
            }
            return st.simpleProfile(u);
        });
        s.route("gartalor/user/profile/avatar/del", r -> {
            // The current avatar is cleared even when the guid matches no picture.
            r.user().avatar = "";
            String guid = r.or("avatarGuid", "");
            for (Store.Avatar a : r.user().avatars) {
                // remove runs first for every avatar, so the picture leaves any avatar holding it;
                // only when it was the shown one does the shown guid move to the first picture
                // left, or "" when none are, e.g. pictures [p1,p2] shown p1, deleting p1 shows p2.
                if (a.pictures.remove(guid) && a.guid.equals(guid)) {
                    a.guid = a.pictures.isEmpty() ? "" : a.pictures.get(0);
                }
            }
            return null;
        });
        s.route("gartalor/user/profile/avatar/list", r -> {
            Store.User u = r.user();
            List<Map<String, Object>> avatars = new ArrayList<>();
            for (Store.Avatar a : u.avatars) {
                List<Map<String, Object>> details = new ArrayList<>();
                for (String picture : a.pictures) {
                    details.add(avatarItem(st, picture, a));
                }
                // The top-level item is built from the shown guid, and styleDetail lists every
                // picture of the avatar, the shown one among them.
                Map<String, Object> item = avatarItem(st, a.guid, a);
                item.put("styleDetail", details);
                avatars.add(item);
            }
            return mapOf("userId", u.userId, "avatars", avatars, "reShoot", u.avatarReShoot,
                    "reShootToast", u.avatarReShootToast, "showToast", "");
        });
        s.route("gartalor/user/profile/photos/upload", r -> {
            // "photos": the guid of each avatar's shown picture (any of its pictures), in the new order, comma-joined;
            // avatars it leaves out keep their turn after them.
            Store.User u = r.user();
            // The old order is copied before clearing so that avatars not named can be appended at
            // the end.
            List<Store.Avatar> rest = new ArrayList<>(u.avatars);
            u.avatars.clear();
            // With avatars [A,B,C] and photos "c1,a2", where c1 is a picture of C and a2 of A, the
            // new order is [C,A,B] and C and A show c1 and a2; guids that match nothing are
            // skipped, and the -1 limit keeps empty pieces, which match an avatar whose shown guid
            // is "".
            for (String guid : r.or("photos", "").split(",", -1)) {
                for (Store.Avatar a : rest) {
                    if (a.guid.equals(guid) || a.pictures.contains(guid)) {
                        a.guid = guid;
                        u.avatars.add(a);
                        // Removing from rest inside its for-each is only safe because the loop
                        // breaks straight after; without the break the iteration would throw
                        // ConcurrentModificationException.
                        rest.remove(a);
                        break;
                    }
                }
            }
            u.avatars.addAll(rest);
            return null;
        });
        s.route("gartalor/profile/coverList", r -> {
            r.user();
            return mapOf("list", new ArrayList<>(st.covers.values()));
        });
        s.route("gartalor/profile/selectCover", r -> {
            Store.User u = r.user();
            String id = r.need("coverId", "id");
            // Only ids present in st.covers are accepted; an unknown id answers NOT_FOUND and
            // leaves the current cover.
            if (!st.covers.containsKey(id)) {
                throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "封面不存在");
            }
            u.coverId = id;
            return st.simpleProfile(u);
        });
        s.route("gartalor/profile/info", r -> {
            Store.User me = r.user();
            Store.User u = r.target(me);
            return profile(st, u, me);
        });
        s.route("gartalor/home/index", r -> {
            Store.User u = r.user();
            int published = 0;
            int commented = 0;
            int likeCollect = 0;
            int hugs = 0;
            int myLikes = 0;
            int myCollects = 0;
            // One pass over all feeds: likes plus collects and hugs count only on the user's own
            // feeds, while myLikes and myCollects count feeds by anyone that the user liked or
            // collected.
            for (Store.Feed f : st.feeds.values()) {
                if (f.userId.equals(u.userId)) {
                    published++;
                    likeCollect += f.likes.size() + f.collects.size();
                    hugs += f.hugs.size();
                }
                myLikes += f.likes.contains(u.userId) ? 1 : 0;
                myCollects += f.collects.contains(u.userId) ? 1 : 0;
            }
            // Every comment the user wrote counts, and the same number fills both commentCount and
            // myCommentCount.
            for (Store.Comment c : st.comments.values()) {
                commented += c.userId.equals(u.userId) ? 1 : 0;
            }
            int invited = invitees(st, u).size();
            return mapOf("profile", st.profileData(u), "fanCount", u.fans.size(), "fanCountDesc", String.valueOf(u.fans.size()),
                    "followCount", u.following.size(), "followCountDesc", String.valueOf(u.following.size()),
                    "publishCount", count(published), "hugCount", count(hugs), "commentCount", count(commented),
                    "myCommentCount", count(commented), "likeCollectCount", count(likeCollect),
                    "myLikeCount", myLikes, "myLikeCountDesc", String.valueOf(myLikes),
                    "myCollectCount", myCollects, "myCollectCountDesc", String.valueOf(myCollects),
                    "recentViewCount", u.recentViews.size(), "recentViewCountDesc", String.valueOf(u.recentViews.size()),
                    "myInviteCount", invited, "myInviteCountDesc", String.valueOf(invited));
        });
        s.route("gartalor/profile/batch", r -> {
            Store.User me = r.userOrNull();
            Map<String, Object> userMap = new LinkedHashMap<>();
            for (String id : r.list("remoteIds", "userIds", "ids", "remoteId", "userId")) {
                // The feedback account's id resolves to st.feedback, which is not looked up in
                // users; ids that match no account are left out of userMap.
                Store.User u = id.equals(st.feedback.userId) ? st.feedback : st.users.get(id);
                if (u != null) {
                    Map<String, Object> info = st.basic(u);
                    info.put("avatarUrl", st.fileUrl(u.avatar));
                    // gender 1 gives "M"; any other value, an unset one included, gives "F".
                    info.put("sex", u.gender == 1 ? "M" : "F");
                    // Online means a heartbeat or app/online within the last 5 * 60_000 = 300000
                    // ms; app/online with status "0" zeroes lastOnline, which reads as offline
                    // here.
                    boolean online = System.currentTimeMillis() - u.lastOnline < 5 * 60_000L;
                    userMap.put(id, mapOf("profile", info, "distanceDesc", "", "onlineStatus", online ? 1 : 0,
                            "relation", st.relation(me, u)));
                }
            }
            return mapOf("userMap", userMap);
        });

        s.route("gartalor/black/add", r -> {
            Store.User me = r.user();
            Store.User u = r.target(me);
            if (u == me) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "不能拉黑自己");
            }
            // The block time in ms is kept for timeDesc in the list; blocking again overwrites it,
            // and follows are broken in both directions.
            me.blacklist.put(u.userId, System.currentTimeMillis());
            me.following.remove(u.userId);
            u.fans.remove(me.userId);
            u.following.remove(me.userId);
            me.fans.remove(u.userId);
            return null;
        });
        s.route("gartalor/black/remove", r -> {
            Store.User me = r.user();
            // The id is removed as given, with no check that it was blocked.
            me.blacklist.remove(r.need("remoteId", "userId"));
            return null;
        });
        s.route("gartalor/black/lists", r -> {
            Store.User me = r.user();
            return st.page(me.blacklist.entrySet(), r, e -> {
                Store.User u = st.users.get(e.getKey());
                // A blocked id whose account is no longer in users still lists, with a null
                // profile.
                return mapOf("userId", e.getKey(), "profile", u == null ? null : st.profileData(u), "timeDesc", Store.timeDesc(e.getValue()));
            });
        });

        GartalorServer.Route inviteList = r -> {
            Store.User me = r.user();
            // Invitees are listed whether logged out or not, with the logout flag sent so the app
            // can tell.
            return st.page(invitees(st, me), r, u -> mapOf("userId", u.userId, "nick", u.nick, "intro", u.intro,
                    "avatar", st.fileUrl(u.avatar), "logout", u.logout, "registerTime", u.createTime,
                    "registerTimeDesc", Store.timeDesc(u.createTime), "relation", st.relation(me, u)));
        };
        s.route("gartalor/home/inviteList", inviteList);
        s.route("herland/home/inviteListV2", r -> {
            Store.User me = r.user();
            return st.page(invitees(st, me), r, u -> {
                // With no break, the last matching feed in the feeds map's order is kept: one the
                // caller published recommending this invitee that the caller can see; null when
                // there is none.
                Store.Feed latest = null;
                for (Store.Feed f : st.feeds.values()) {
                    if (f.userId.equals(me.userId) && f.recommendUserId.equals(u.userId) && st.visible(f, me)) {
                        latest = f;
                    }
                }
                return mapOf("userProfile", mapOf("userId", u.userId, "nick", u.nick, "intro", u.intro, "avatar", st.fileUrl(u.avatar),
                        "logout", u.logout, "registerTime", u.createTime, "registerTimeDesc", Store.timeDesc(u.createTime),
                        "relation", st.relation(me, u)), "feedDataTemplate", latest == null ? null : st.feedDetail(latest, me));
            });
        });
        s.route("gartalor/share/info", r -> {
            Store.User me = r.user();
            // A code is issued here on first share when registration has not yet issued one.
            if (me.inviteCode == null) {
                me.inviteCode = st.issueInviteCode();
            }
            return mapOf("nick", me.nick, "avatar", st.fileUrl(me.avatar), "inviteCode", me.inviteCode,
                    "qrText", st.baseUrl + "/gartalor/share/info?inviteCode=" + me.inviteCode);
        });
        s.route("gartalor/user/recommend/tag/check", r -> {
            Store.User me = r.user();
            List<String> tags = new ArrayList<>();
            // split(",") drops trailing empty pieces, so "a,b," passes, while "a,,b" or " " is
            // refused.
            for (String tag : r.need("tags").split(",")) {
                if (tag.trim().isEmpty()) {
                    throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "推荐理由不可为空");
                }
                tags.add(tag.trim());
            }
            // The recommendation goes to the topic a reason names, else to one the inviter created;
            // with neither it goes out with no topic.
            Store.User by = me.invitedBy == null ? null : st.users.get(me.invitedBy);
            Store.Topic to = null;
            // A topic a reason names wins at once through the break; until then the first topic
            // owned by the inviter is held, e.g. topics [T1 by the inviter, T2 named "x"] with
            // tags "x" give T2, and tags naming no topic give T1.
            for (Store.Topic t : st.topics.values()) {
                if (tags.contains(t.name)) {
                    to = t;
                    break;
                }
                to = to == null && by != null && t.userId.equals(by.userId) ? t : to;
            }
            return to == null ? mapOf() : mapOf("topicId", to.topicId, "topicName", to.name, "avatar", st.fileUrl(to.avatar));
        });
        s.route("gartalor/home/convention", r -> {
            Store.User me = r.userOrNull();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.conventions) {
                // Each convention is copied so that the per-caller agree flag never touches the
                // shared st.conventions maps; signed out, agree is false.
                Map<String, Object> m = new LinkedHashMap<>(c);
                m.put("agree", me != null && me.agreedConvention);
                out.add(m);
            }
            return mapOf("lists", out);
        });
        s.route("gartalor/home/cardReceive", r -> {
            Store.User me = r.user();
            me.agreedConvention = true;
            List<String> covers = new ArrayList<>();
            // Badge ids not in st.badges add no cover but still appear in badgeIds, so the two
            // lists can differ in length.
            for (String id : me.badges) {
                Store.Badge b = st.badges.get(id);
                if (b != null) {
                    covers.add(b.cover);
                }
            }
            int published = 0;
            for (Store.Feed f : st.feeds.values()) {
                published += f.userId.equals(me.userId) ? 1 : 0;
            }
            return mapOf("nick", me.nick, "avatar", st.fileUrl(me.avatar), "intro", me.intro,
                    "createDate", new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date(me.createTime)),
                    "cardNo", me.userId, "publishDesc", "发布了" + published + "篇内容",
                    "badgeCovers", covers, "badgeIds", new ArrayList<>(me.badges));
        });
        s.route("gartalor/agreement/detail", r -> {
            Store.User me = r.user();
            // The body is sent only while one is set and this user has not agreed; afterwards an
            // empty map is returned.
            if (st.agreementBody == null || me.agreedAgreement) {
                return mapOf();
            }
            return mapOf("body", st.agreementBody);
        });
        s.route("gartalor/agreement/agree", r -> {
            r.user().agreedAgreement = true;
            return null;
        });
        s.route("gartalor/user/online/heartbeat", r -> {
            Store.User me = r.user();
            me.lastOnline = System.currentTimeMillis();
            // certifyReason is 0 for a certified user (status 2) and 3 for any other status.
            return mapOf("intervalSeconds", 60, "certifyReason", me.certifyStatus == 2 ? 0 : 3);
        });
        s.route("gartalor/app/online", r -> {
            Store.User me = r.user();
            // status "0" or "false" zeroes lastOnline, so profile/batch reports the user offline;
            // any other value, or none, marks them online now.
            me.lastOnline = "0".equals(r.str("status")) || "false".equals(r.str("status")) ? 0 : System.currentTimeMillis();
            return null;
        });
    }

    static void checkSms(Store st, String phone, String code) {
        // The code is not consumed here; smsLogin and the phone change remove it themselves after
        // this check.
        String sent = st.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "验证码错误");
        }
    }

    static Map<String, Object> loginInfo(Store st, Store.User u, String type) {
        // Each login makes a new session without ending older ones, and imToken is derived from
        // that session id.
        String sid = st.newSession(u);
        return mapOf("userId", u.userId, "sessionId", sid, "loginType", type, "imToken", "im_" + sid, "profile", st.loginProfile(u));
    }

    /** The user who owns an invite code, null for a code the back office issued; error when unknown. */
    static Store.User inviter(Store st, String code) {
        // Users' own codes match regardless of case and are tried first; back-office codes in
        // st.inviteCodes must match exactly.
        for (Store.User u : st.users.values()) {
            if (code.equalsIgnoreCase(u.inviteCode)) {
                return u;
            }
        }
        if (!st.inviteCodes.contains(code)) {
            throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "邀请码无效");
        }
        return null;
    }

    static List<Store.User> invitees(Store st, Store.User me) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : st.users.values()) {
            // Back-office invites store "" in invitedBy, so they never match a user id here.
            if (me.userId.equals(u.invitedBy)) {
                out.add(u);
            }
        }
        return out;
    }

    static Map<String, Object> profile(Store st, Store.User u, Store.User me) {
        int likeCollect = 0;
        for (Store.Feed f : st.feeds.values()) {
            if (f.userId.equals(u.userId)) {
                likeCollect += f.likes.size() + f.collects.size();
            }
        }
        boolean blocked = me.blacklist.containsKey(u.userId);
        return mapOf("userId", u.userId, "profile", st.profileData(u), "likeCollectCount", count(likeCollect),
                "fanCount", u.fans.size(), "fanCountDesc", String.valueOf(u.fans.size()),
                "followCount", u.following.size(), "followCountDesc", String.valueOf(u.following.size()),
                "relationship", st.relation(me, u), "blackStatus", blocked ? 1 : u.blacklist.containsKey(me.userId) ? 2 : 0, "blackToast", blocked ? "已拉黑" : null,
                "avatarFrameEntrance", mapOf("enable", !st.frames.isEmpty()));
    }

    /**
     * Wraps a number with its string form, e.g. 12 gives count 12 and countDesc "12".
     */
    static Map<String, Object> count(int n) {
        return mapOf("count", n, "countDesc", String.valueOf(n));
    }

    static String mask(String s) {
        return s == null || s.length() < 7 ? s : s.substring(0, 3) + "****" + s.substring(s.length() - 4);
    }

    /** AvatarItemData: one picture of an avatar, under its style. */
    private static Map<String, Object> avatarItem(Store st, String guid, Store.Avatar a) {
        // The normal and large URLs are the same file, and the style title repeats the style.
        return mapOf("avatarGuid", guid, "avatarUrl", st.fileUrl(guid), "avatarLargeUrl", st.fileUrl(guid),
                "status", a.status, "style", a.style, "extra", mapOf("styleTitle", a.style));
    }
}
