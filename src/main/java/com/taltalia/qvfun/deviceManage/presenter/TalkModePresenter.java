package com.taltalia.qvfun.deviceManage.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.deviceManage.contract.EmptyContract;
import com.taltalia.qvfun.deviceManage.model.EmptyModel;
import com.taltalia.qvfun.publico.entity.Device;
import com.spcsmartiot.qvfun.R;

public class TalkModePresenter extends AbstractPresenter<EmptyContract.EmptyModel, EmptyContract.EmptyView>
        implements EmptyContract.EmptyPresenter {

    public TalkModePresenter(EmptyContract.EmptyView view) {
        super(new EmptyModel(), view);
    }

    public void saveSetting(Device device, boolean talkSingleMode) {
        device.setTalkSingleMode(talkSingleMode);
        device.save();
        // The flag is set and saved before the calls that follow, so the change is persisted
        // first.
        getView().getActivity().finish();
        getView().showToast(R.string.saved);
    }
}
