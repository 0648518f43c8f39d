package ru.telvolin.profile.view.state;

import ru.telvolin.profile.databinding.ProfileViewBinding;
import ru.telvolin.profile.view.ProfileState;

/**
 * Общий интерфейс классов, отвечающих за рендеринг UI.
 */
public interface ProfileStateRenderer {

    /**
     * @param state {@link ProfileState} состояние View.
     * @param binding {@link ProfileViewBinding} конкретное view.
     */
    void render(ProfileState state, ProfileViewBinding binding);
}
