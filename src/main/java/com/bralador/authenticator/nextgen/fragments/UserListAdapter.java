/*
 * Backs a list view with AuthUser objects, one row per user showing the username and an
 * unsubscribe button. Tapping that button posts a UserActionEvent of type REQUEST for that user.
 * The event bus is set through setEventBus after the constructor passes the adapter to the
 * ComponentHolder component's init.
 */
package com.bralador.authenticator.nextgen.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralador.authenticator.R;
import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.nextgen.events.UserActionEvent;

import auth.model.AuthUser;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class UserListAdapter extends BaseAdapter {

    private final List<AuthUser> users;
    public EventBus eventBus;

    public final EventBus getEventBus() {
        EventBus bus = this.eventBus;
        if(bus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventBus");
            throw null;
        } else {
            return bus;
        }
    }

    public final void setEventBus(EventBus eventBus) {
        Intrinsics.checkParameterIsNotNull(eventBus, "<set-?>");
        this.eventBus = eventBus;
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public AuthUser getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Derives the row id from the int hash of the auth id widened to long, so a hash of -7
        // gives the id -7L.
        return this.getItem(position).getAuthId().hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final AuthUser user = this.getItem(position);
        View itemView;
        // Reuses a recycled row when the list supplies one and inflates a new item_user row only
        // otherwise.
        if(view != null) {
            itemView = view;
        } else {
            Context context = parent != null ? parent.getContext() : null;
            LayoutInflater inflater = LayoutInflater.from(context);
            itemView = inflater.inflate(R.layout.item_user, parent, false);
        }

        View userName = itemView.findViewById(R.id.user_name);
        Intrinsics.checkExpressionValueIsNotNull(userName, "view.findViewById<TextView>(R.id.user_name)");
        ((TextView)userName).setText(user.getUsername());
        // The listener is replaced on every bind, so a recycled row posts for the user it now
        // shows rather than the user it showed before.
        itemView.findViewById(R.id.button_unsubscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getEventBus().post(new UserActionEvent(UserActionEvent.UserActionType.REQUEST, user));
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(itemView, "view");
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public UserListAdapter(List<? extends AuthUser> users) {
        Intrinsics.checkParameterIsNotNull(users, "users");
        // The cast keeps the caller's list itself, not a copy, and the adapter only reads from it,
        // so later changes to that list appear in getCount and getItem.
        this.users = (List<AuthUser>)users;
        ComponentHolder.get().init(this);
    }
}
