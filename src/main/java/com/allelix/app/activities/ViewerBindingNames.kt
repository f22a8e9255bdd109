/*
 * Gives views that the row bindings already hold a second set of names, as read-only extension
 * properties. None has a backing field: each getter reads the binding's own field on every access,
 * so there is no state and each alias has the type and nullability of the field it renames. Being
 * internal, the names are visible only within this module. The comment above each group names the
 * screen property whose binding that group extends.
 */
package com.allelix.app.activities

import app.ui.binding.ActionFooterBinding
import app.ui.binding.ButtonPanelBinding
import app.ui.binding.IconTextBinding
import app.ui.binding.ItemActionsBinding
import app.ui.binding.PlayerBinding
import app.ui.binding.TabHostBinding

/*
 * The names VideoViewerActivity gives the views of its screen's included rows, over the row
 * bindings' own names (matched by view kind and count).
 */

// binding.suggestionRow: the player pane
internal val PlayerBinding.rlPartialVideoLayout get() = layoutPlaylist
/**
 * Aliases are paired by position, not meaning: btnSaveLetter reads button, so renaming or removing
 * button in the layout breaks this line at compile time.
 */
internal val PlayerBinding.btnSaveLetter get() = button
internal val PlayerBinding.bottomController get() = header
internal val PlayerBinding.playPauseControls get() = body
internal val PlayerBinding.ivBack get() = imageBack
internal val PlayerBinding.ivMenu get() = imageMore
internal val PlayerBinding.ivBugLogo get() = imageCover
internal val PlayerBinding.ivExtra get() = imageShare
internal val PlayerBinding.ivSpeaker get() = imageFavorite
/**
 * ivFullscreen returns the view the binding calls imagePlay; code using either name is handling
 * one view.
 */
internal val PlayerBinding.ivFullscreen get() = imagePlay
internal val PlayerBinding.ivSettings get() = imageNext
internal val PlayerBinding.ivCaptionPortrait get() = imagePrevious
internal val PlayerBinding.ivQualityPortrait get() = imageShuffle
internal val PlayerBinding.llOverlayMessage get() = layoutTop
internal val PlayerBinding.llProgressLayout get() = layoutProgress
internal val PlayerBinding.llSpeakerName get() = layoutVolume
internal val PlayerBinding.llSpeakerRow get() = layoutControls
internal val PlayerBinding.playerOverlay get() = layoutOverlay
internal val PlayerBinding.rlFullscreenOverlay get() = layoutMiniPlayer
internal val PlayerBinding.rlFullscreenToolbar get() = layoutExtra
internal val PlayerBinding.playerProgressBar get() = progressBar
internal val PlayerBinding.videoContainer get() = frameAd
/**
 * PlayerBinding and IconTextBinding both get ivBack and tvTitle; Kotlin picks the alias by
 * receiver type, so the duplicates do not clash.
 */
internal val PlayerBinding.tvTitle get() = textTitle
internal val PlayerBinding.txtSpeakerName get() = textArtist
internal val PlayerBinding.txtSpeakerCompany get() = textDuration
internal val PlayerBinding.tvSeminarTimer get() = textCurrentTime
internal val PlayerBinding.tvCertificateCode get() = textSpeed
internal val PlayerBinding.tvCertificateCodeText get() = textSleep
internal val PlayerBinding.tvOverlayMessage get() = textLyrics

// suggestionRow.bottomController
internal val ItemActionsBinding.root get() = rootView
/**
 * fullscreenIcon and closeButton are the same view, so a click listener set through either name
 * replaces one set through the other.
 */
internal val ItemActionsBinding.fullscreenIcon get() = closeButton
internal val ItemActionsBinding.ivCaptions get() = icon
internal val ItemActionsBinding.llShare get() = actionShare
internal val ItemActionsBinding.llControlsRow get() = actionCopy
internal val ItemActionsBinding.rlPlayerBottomController get() = actionReport
internal val ItemActionsBinding.tvAlert get() = titleText
internal val ItemActionsBinding.tvElapsed get() = subtitleText
internal val ItemActionsBinding.tvQuality get() = footerText

// suggestionRow.playPauseControls
internal val ButtonPanelBinding.root get() = rootView
internal val ButtonPanelBinding.flContainer get() = frame
internal val ButtonPanelBinding.btnPlay get() = primaryButton
internal val ButtonPanelBinding.btnAction get() = secondaryButton
internal val ButtonPanelBinding.rlLeftControl get() = leftContainer
internal val ButtonPanelBinding.rlRightControl get() = rightContainer
internal val ButtonPanelBinding.ivPlay get() = leftIcon
internal val ButtonPanelBinding.ivPause get() = rightIcon
/**
 * The ripple is reached through container rather than an image field, so its type is whatever
 * container's type is.
 */
internal val ButtonPanelBinding.ivPlayPauseRipple get() = container
internal val ButtonPanelBinding.llPlayPause get() = footer

// suggestionRow.footer
internal val ActionFooterBinding.llFooter get() = buttonRow
/**
 * tvFooter is the binding's messageText; text set through either name shows in the same view.
 */
internal val ActionFooterBinding.tvFooter get() = messageText

// binding.historyRow: the tabs
internal val TabHostBinding.tabContainer get() = contentLayout
internal val TabHostBinding.tabSeparator get() = divider
internal val TabHostBinding.viewPager get() = pager

// binding.filterRow: the title bar
internal val IconTextBinding.ivBack get() = imageLeft
internal val IconTextBinding.ivMore get() = imageRight
internal val IconTextBinding.tvTitle get() = textTitle
