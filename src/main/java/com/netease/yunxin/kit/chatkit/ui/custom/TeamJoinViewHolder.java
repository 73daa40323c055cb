/*
 * Renders a club-join notice in the chat list and wires up its taps. addContainer inflates the
 * join layout into the base container, and bindData then reads the TeamJoinAttachment. bindData
 * picks the variant for the joined member or for everyone else and hides the base avatar and name
 * views. It sets three click handlers: the card opens a help page in a web view, the menu posts a
 * mention event for the new member, and the page link opens the member's personal page.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.image2.ImageLoader;

import com.raltelio.framework.service.result.H5FlintResult;
import com.raltelio.framework.utils.user.UserUtils;
import com.raltelio.framework.utils.webview.container.WebViewBuilder;
import com.raltelio.imui.data.AitUserInfo;
import com.raltelio.imui.data.TeamJoinDetailData;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.yunxin.kit.chatkit.ui.R;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageTeamJoinBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder;

import app.router.ServiceLocator;

import app.json.JsonParser;

import app.storage.AppStorage;

public class TeamJoinViewHolder extends ChatBaseMessageViewHolder {
    private static final String TAG = "TeamJoinViewHolder";
    private ChatMessageTeamJoinBinding binding;

    public TeamJoinViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public TeamJoinViewHolder(@NonNull ChatBaseMessageViewHolderBinding binding, int viewType) {
        super(binding, viewType);
    }

    @Override
    public void addContainer() {
        binding = ChatMessageTeamJoinBinding.inflate(LayoutInflater.from(parent.getContext()), getContainer(), true);
    }

    @Override
    public void bindData(ChatMessageBean currentMessage, ChatMessageBean previousMessage) {
        super.bindData(currentMessage, previousMessage);
        TeamJoinAttachment attachment = (TeamJoinAttachment) currentMessage.getMessageData().getMessage().getAttachment();
        if (attachment != null && attachment.getTeamJoinData() != null) {
            TeamJoinDetailData detailData = attachment.getTeamJoinData();
            // The joining member sees the description image and no menu, while everyone else sees
            // the divider and the menu. Both branches set all four views explicitly, so the result
            // never depends on what those views showed before.
            if (UserUtils.getUserId() == detailData.getUid()) {
                binding.ivDesc.setVisibility(View.VISIBLE);
                binding.vMargin.setVisibility(View.VISIBLE);
                binding.vLine.setVisibility(View.GONE);
                binding.llMenu.setVisibility(View.GONE);
                ImageLoader.load(binding.ivDesc, detailData.getImg());
            } else {
                binding.ivDesc.setVisibility(View.GONE);
                binding.vMargin.setVisibility(View.GONE);
                binding.vLine.setVisibility(View.VISIBLE);
                binding.llMenu.setVisibility(View.VISIBLE);
            }
            ImageLoader.load(binding.rivHead, detailData.getAvatar());
            binding.tvMemberNum.setText("成为俱乐部第" + detailData.getTeamMemberNo() + "名成员");
            binding.tvMemberName.setText(detailData.getNickname());

            // The notice is shown without the usual avatars and sender name, whichever side the
            // message came from.
            baseViewBinding.fromAvatar.setVisibility(View.GONE);
            baseViewBinding.tvName.setVisibility(View.GONE);
            baseViewBinding.avatarMine.setVisibility(View.GONE);
            binding.getRoot().setOnClickListener(v -> {
                WebViewBuilder builder = new WebViewBuilder();
                // The help page URL comes from the JSON stored under the "h5" key in app storage,
                // which is parsed into an H5FlintResult on each tap.
                String json = AppStorage.INSTANCE.getString("h5", "");
                H5FlintResult h5FlintResult = JsonParser.fromJson(json, H5FlintResult.class);
                builder.setLoadUrl(h5FlintResult.getHelpClubIntro());
                builder.startWebViewActivity();

            });
            binding.llMenu.setOnClickListener(v -> {
                // Posts the new member's id, nickname and a welcome text on the "im_team_ait"
                // event channel; this holder only posts the event and does not change the input
                // itself.
                AitUserInfo aitUserInfo = new AitUserInfo(String.valueOf(detailData.getUid()), detailData.getNickname(), "欢迎新成员");
                LiveEventBus.get("im_team_ait").post(aitUserInfo);
            });
            binding.tvPage.setOnClickListener(v -> {
                ServiceLocator.getService().toPersonalPage(detailData.getUid());
            });
            ((ViewGroup) getContainer().getParent()).findViewById(R.id.llyMessage).setBackgroundColor(0);
        }
    }
}
