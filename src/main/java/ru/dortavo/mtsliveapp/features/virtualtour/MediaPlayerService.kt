/*
 * Bound Android service that runs the media player feature inside Koin scopes and hands the player
 * to in-process clients through a local binder. Its own service scope is linked to a shared
 * "player" scope. The feature, the lifecycle binder and the playback delegate are resolved lazily
 * through that service scope, and the latter two get the Deps bundle as a parameter. onCreate
 * initialises the binder and attaches the feature as a lifecycle observer, while onDestroy closes
 * both scopes and detaches it. It also listens for foreground-notification callbacks and promotes
 * itself to a foreground service.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package ru.dortavo.mtsliveapp.features.virtualtour

import android.app.Notification
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleService
import org.koin.android.scope.AndroidScopeComponent
import org.koin.android.scope.serviceScope
import flower.LifecycleAwareFlower
import flower.LifecycleBinder
import org.koin.android.ext.android.getKoin
import media.DlcInfoView
import app.media.PlaybackDelegate2
import notification.RefundStatus
import org.koin.core.parameter.parametersOf
import com.google.android.exoplayer2.Player
import org.koin.core.qualifier.TypeQualifier
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature.MediaPlayerEffect
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature.MediaPlayerIntention
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature.PlayerOutput
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature.PlayerState2
import org.koin.core.scope.Scope

class MediaPlayerService : LifecycleService(), AndroidScopeComponent, RefundStatus.NotificationListener {

	override val scope: Scope by serviceScope()

	// The "player" scope is shared: reuse it when it already exists, otherwise create it
	private val playerScope: Scope =
		getKoin().let {
			it.getScopeOrNull("player")
				?: it.createScope("player", TypeQualifier(MediaPlayerFeature::class))
		}

	/**
	 * The link must exist before deps is built, because building deps reads feature, which
	 * resolves through scope during construction.
	 */
	init {
		scope.linkTo(playerScope)
	}

	private val feature: LifecycleAwareFlower<MediaPlayerIntention, MediaPlayerEffect, PlayerState2, PlayerOutput>
		by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
			scope.get(LifecycleAwareFlower::class, TypeQualifier(MediaPlayerFeature::class), null)
		}

	internal data class Deps(
		val lifecycleOwner: LifecycleOwner,
		val notificationListener: RefundStatus.NotificationListener,
		val feature: LifecycleAwareFlower<MediaPlayerIntention, MediaPlayerEffect, PlayerState2, PlayerOutput>,
		val rewindActionIconResId: Int,
		val fastForwardActionIconResId: Int,
		val nextActionIconResId: Int,
		val previousActionIconResId: Int,
	)

	/**
	 * Built in the initializer, so reading feature here forces its lazy resolution as soon as the
	 * service is constructed, before onCreate.
	 */
	private val deps = Deps(
		lifecycleOwner = this,
		notificationListener = this,
		feature = feature,
		rewindActionIconResId = DlcInfoView.rewindIcon,
		fastForwardActionIconResId = DlcInfoView.fastForwardIcon,
		nextActionIconResId = DlcInfoView.nextIcon,
		previousActionIconResId = DlcInfoView.previousIcon,
	)

	/**
	 * Resolved with the MediaPlayerService qualifier and deps as parameter; first touched by
	 * init() in onCreate.
	 */
	private val state: LifecycleBinder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		scope.get(LifecycleBinder::class, TypeQualifier(MediaPlayerService::class)) { parametersOf(deps) }
	}

	/**
	 * First touched in onBind, so the delegate is created when the first client binds.
	 */
	private val playerSource: PlaybackDelegate2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		scope.get(PlaybackDelegate2::class, null) { parametersOf(deps) }
	}

	override fun onBind(intent: Intent): IBinder {
		// The LifecycleService super call keeps the service's lifecycle events dispatched on bind.
		super.onBind(intent)
		return LocalBinder(playerSource.player)
	}

	override fun onCreate() {
		super.onCreate()
		// The binder is initialised before the feature starts observing the lifecycle.
		state.init()
		lifecycle.addObserver(feature)
	}

	override fun onDestroy() {
		playerScope.close()
		lifecycle.removeObserver(feature)
		scope.close()
		super.onDestroy()
	}

	/**
	 * Android 13 (TIRAMISU) and later use the overload that declares the media playback service
	 * type; older versions use the two-argument form.
	 */
	override fun onForegroundNotification(notificationId: Int, notification: Notification, ongoing: Boolean) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			startForeground(notificationId, notification)
		} else {
			startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
		}
	}

	/**
	 * Carries the player object itself, so it is only useful to clients in the same process.
	 */
	class LocalBinder(val player: Player) : Binder()
}
