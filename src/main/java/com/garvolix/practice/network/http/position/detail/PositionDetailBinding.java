/*
 * Turns a position detail response into display data, pulling its PositionModel once at
 * construction and returning that same instance from getDisplayData.
 */
package com.garvolix.practice.network.http.position.detail;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PositionModel;

public class PositionDetailBinding implements IModelBinding<PositionModel, PositionDetailResult>{
    private PositionModel positionModel = new PositionModel();
    public PositionDetailBinding (Context context,PositionDetailResult result){
        // A null result leaves the empty default model from the field initializer in place.
        if(result != null){
            positionModel = result.getResult();
        }
    }

    @Override
    public PositionModel getDisplayData() {
        return positionModel;
    }
}
