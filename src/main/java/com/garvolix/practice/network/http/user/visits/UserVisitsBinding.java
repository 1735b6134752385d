/*
 * Flattens a UserVisitsdResult into one list of MeWhoModel rows for MeWhoAdapter, all built once
 * in the constructor. Groups are added in the order today, yesterday, other. Each group is a Title
 * row followed by one Item row per user. A null or empty group adds nothing, and getDisplayData
 * hands back the same list on every call.
 */
package com.garvolix.practice.network.http.user.visits;

import android.content.Context;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.user.visited.UserVisitsdResult;
import com.garvolix.practice.ui.main.me.who.MeWhoAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserVisitsBinding implements IModelBinding<List<MeWhoAdapter.MeWhoModel>, UserVisitsdResult>{

    /**
     * Starts empty, so a null result or a null body leaves an empty list rather than null.
     */
    private List<MeWhoAdapter.MeWhoModel> meWhoModels = new ArrayList<MeWhoAdapter.MeWhoModel>();

    public UserVisitsBinding(Context context, UserVisitsdResult result) {
        super();
        if(result!=null && result.getResult()!=null) {
            List<HttpUserModel> today = result.getResult().getToday();
            // Example: today with 2 users, yesterday empty and other with 1 user gives five rows:
            // Title(today text), Item, Item, Title(history text), Item.
            if(today!=null&&today.size()>0) {
                MeWhoAdapter.MeWhoModel whoModel = new MeWhoAdapter.MeWhoModel(MeWhoAdapter.ViewType.Title
                        , context.getResources().getString(R.string.me_who_today_text));
                meWhoModels.add(whoModel);
                for(HttpUserModel temp : today) {
                    // Item rows also receive the section text as their second constructor
                    // argument; user ID, user name as title and image URL are then copied from the
                    // HttpUserModel.
                    MeWhoAdapter.MeWhoModel temModel = new MeWhoAdapter.MeWhoModel(
                            MeWhoAdapter.ViewType.Item, context.getResources().getString(R.string.me_who_today_text));
                    temModel.setUserID(temp.getUserID());
                    temModel.setTitle(temp.getUserName());
                    temModel.setImageUrl(temp.getUserImgUrl());

                    meWhoModels.add(temModel);
                }
            }

            // Same steps as the today section, labelled with the yesterday string resource.
            List<HttpUserModel> yestoday = result.getResult().getYestday();
            if(yestoday!=null&&yestoday.size()>0) {
                MeWhoAdapter.MeWhoModel whoModel = new MeWhoAdapter.MeWhoModel(MeWhoAdapter.ViewType.Title
                        , context.getResources().getString(R.string.me_who_yesterday_text));
                meWhoModels.add(whoModel);
                for(HttpUserModel temp : yestoday) {
                    MeWhoAdapter.MeWhoModel temModel = new MeWhoAdapter.MeWhoModel(
                            MeWhoAdapter.ViewType.Item, context.getResources().getString(R.string.me_who_yesterday_text));
                    temModel.setUserID(temp.getUserID());
                    temModel.setTitle(temp.getUserName());
                    temModel.setImageUrl(temp.getUserImgUrl());

                    meWhoModels.add(temModel);
                }
            }

            // Users in the other list are grouped under the history string resource, always after
            // the today and yesterday groups.
            List<HttpUserModel> other = result.getResult().getOther();
            if(other!=null&&other.size()>0) {
                MeWhoAdapter.MeWhoModel whoModel = new MeWhoAdapter.MeWhoModel(MeWhoAdapter.ViewType.Title
                        , context.getResources().getString(R.string.me_who_history_text));
                meWhoModels.add(whoModel);
                for(HttpUserModel temp : other) {
                    MeWhoAdapter.MeWhoModel temModel = new MeWhoAdapter.MeWhoModel(
                            MeWhoAdapter.ViewType.Item, context.getResources().getString(R.string.me_who_history_text));
                    temModel.setUserID(temp.getUserID());
                    temModel.setTitle(temp.getUserName());
                    temModel.setImageUrl(temp.getUserImgUrl());

                    meWhoModels.add(temModel);
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes this binding's data.
     */
    @Override
    public List<MeWhoAdapter.MeWhoModel> getDisplayData() {
        return meWhoModels;
    }

}
