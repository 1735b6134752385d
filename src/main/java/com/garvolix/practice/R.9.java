package com.garvolix.practice;

public final class R {
	public static final class string {
		public static final int unapply_remind = 2131100812;
		public static final int unapply_tips = 2131100811;
		public static final int unexpand_text = 2131100377;
		public static final int unkonwn_text = 2131100382;
		public static final int updatePhone_btn = 2131100421;
		public static final int updatePhone_code_hint = 2131100423;
		public static final int updatePhone_confirm_tips = 2131100420;
		public static final int updatePhone_currentPhone = 2131100418;
		public static final int updatePhone_currentPhone_tips = 2131100419;
		public static final int updatePhone_currentPhone_verify_tips = 2131100422;
		public static final int updatePhone_meProfile = 2131100417;
		public static final int updatePhone_phone_tips = 2131100425;
		public static final int updatePhone_title = 2131100416;
		public static final int updatePhone_verify_tips = 2131100424;
		public static final int update_failed_text = 2131099885;
		public static final int update_successful_text = 2131099884;
		public static final int update_text = 2131100367;
		public static final int update_title = 2131100365;
		public static final int use_login_button = 2131099736;
		public static final int userid_found = 2131100075;
		public static final int verify_phone_btn = 2131100427;
		public static final int verify_phone_currentPhone = 2131100430;
		public static final int verify_phone_skip = 2131100428;
		public static final int verify_phone_tips = 2131100429;
		public static final int verify_phone_title = 2131100426;
		public static final int vkontakte = 2131099708;
		public static final int website = 2131099667;
		public static final int wechat = 2131099685;
		public static final int wechat_client_inavailable = 2131099669;
		public static final int wechatfavorite = 2131099687;
		public static final int wechatmoments = 2131099686;
		public static final int weibo_oauth_regiseter = 2131099666;
		public static final int weibo_upload_content = 2131099668;
		public static final int whatsapp = 2131099717;
		public static final int whatsapp_client_inavailable = 2131099678;
		public static final int yes_text = 2131100380;
		public static final int yixin = 2131099710;
		public static final int yixin_client_inavailable = 2131099674;
		public static final int yixinmoments = 2131099711;
		public static final int youdao = 2131099698;
		public static final int yuan_b = 2131100375;
	}

	public static final class style {
		public static final int AppBaseTheme = 2131361792;
		public static final int AppTheme = 2131361793;
		public static final int CustomCirclePageIndicator = 2131361822;
		public static final int CustomLinePageIndicator = 2131361821;
		public static final int CustomTabPageIndicator = 2131361823;
		public static final int CustomTabPageIndicator_Text = 2131361824;
		public static final int CustomTitlePageIndicator = 2131361820;
		public static final int CustomUnderlinePageIndicator = 2131361825;
		public static final int JobShowPopAnimationFade = 2131361807;
		public static final int MyDialogStyle = 2131361814;
		public static final int NewsCustomTabPageIndicator = 2131361817;
		public static final int PhotoStyle = 2131361805;
		public static final int PopAnimationFade = 2131361806;
		public static final int RightinLeftout = 2131361804;
		public static final int ShareStyle = 2131361799;
		public static final int StyledIndicators = 2131361819;
		public static final int TextAppearance_TabPageIndicator = 2131361797;
		public static final int Theme_PageIndicatorDefaults = 2131361794;
		public static final int Widget = 2131361795;
		public static final int Widget_IconPageIndicator = 2131361798;
		public static final int Widget_TabPageIndicator = 2131361796;
		public static final int activity_main_theme = 2131361818;
		public static final int activity_news_theme = 2131361815;
		public static final int activity_theme = 2131361803;
		public static final int app_orange_button_style = 2131361808;
		public static final int chat_content_date_style = 2131361813;
		public static final int chat_text_date_style = 2131361811;
		public static final int chat_text_name_style = 2131361812;
		public static final int layout_item_title_content = 2131361810;
		public static final int layout_item_title_style = 2131361809;
		public static final int newsStyledIndicators = 2131361816;
		public static final int shared_button_style = 2131361800;
		public static final int shared_layout_style = 2131361801;
		public static final int shared_textview_style = 2131361802;
		public static final int umeng_fb_image_dialog_anim = 2131361827;
		public static final int umeng_fb_speech_dialog_style = 2131361826;
	}

	public static final class styleable {
		public static final int[] AbsListView = { 2130772149, 2130772150,
				2130772151, 2130772152, 2130772153, 2130772154, 2130772155,
				2130772156, 2130772157, 2130772158, 2130772159 };
		public static final int AbsListView_cacheColorHint = 6;
		public static final int AbsListView_choiceMode = 9;
		public static final int AbsListView_drawSelectorOnTop = 1;
		public static final int AbsListView_fastScrollAlwaysVisible = 10;
		public static final int AbsListView_fastScrollEnabled = 7;
		public static final int AbsListView_listSelector = 0;
		public static final int AbsListView_scrollingCache = 3;
		public static final int AbsListView_smoothScrollbar = 8;
		public static final int AbsListView_stackFromBottom = 2;
		public static final int AbsListView_textFilterEnabled = 4;
		public static final int AbsListView_transcriptMode = 5;
		public static final int[] AbstractWheelView = { 2130772027, 2130772028,
				2130772029, 2130772030, 2130772031, 2130772032, 2130772033,
				2130772034, 2130772035 };
		public static final int AbstractWheelView_isAllVisible = 1;
		public static final int AbstractWheelView_isCyclic = 8;
		public static final int AbstractWheelView_itemOffsetPercent = 2;
		public static final int AbstractWheelView_itemsDimmedAlpha = 7;
		public static final int AbstractWheelView_itemsPadding = 3;
		public static final int AbstractWheelView_selectionDivider = 6;
		public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;
		public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;
		public static final int AbstractWheelView_visibleItems = 0;
		public static final int[] Carousel = { 16842927, 16843026, 2130772057,
				2130772058, 2130772059, 2130772060, 2130772061 };
		public static final int Carousel_SelectedItem = 3;
		public static final int Carousel_UseReflection = 2;
		public static final int Carousel_android_animationDuration = 1;
		public static final int Carousel_android_gravity = 0;
		public static final int Carousel_maxQuantity = 6;
		public static final int Carousel_maxTheta = 4;
		public static final int Carousel_minQuantity = 5;
		public static final int[] CircleImageView = { 2130772021, 2130772022 };
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;
		public static final int[] CirclePageIndicator = { 16842948, 16842964,
				2130771993, 2130771995, 2130771997, 2130771998, 2130771999,
				2130772000, 2130772001 };
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_fillColor = 4;
		public static final int CirclePageIndicator_pageColor = 5;
		public static final int CirclePageIndicator_radius = 6;
		public static final int CirclePageIndicator_snap = 7;
		public static final int CirclePageIndicator_strokeColor = 8;
		public static final int CirclePageIndicator_strokeWidth = 3;
		public static final int[] DragTopLayout = { 2130772062, 2130772063,
				2130772064, 2130772065, 2130772066, 2130772067 };
		public static final int DragTopLayout_dtlCaptureTop = 5;
		public static final int DragTopLayout_dtlCollapseOffset = 0;
		public static final int DragTopLayout_dtlDragContentView = 4;
		public static final int DragTopLayout_dtlOpen = 2;
		public static final int DragTopLayout_dtlOverDrag = 1;
		public static final int DragTopLayout_dtlTopView = 3;
		public static final int[] Label_Orientation = { 2130772023, 2130772024 };
		public static final int Label_Orientation_label_width = 1;
		public static final int Label_Orientation_orientation = 0;
		public static final int[] LetterView = { 2130772025, 2130772026 };
		public static final int LetterView_letter_text_color = 1;
		public static final int LetterView_letter_text_size = 0;
		public static final int[] LinePageIndicator = { 16842964, 2130771993,
				2130771994, 2130771995, 2130771996, 2130772002, 2130772003 };
		public static final int LinePageIndicator_android_background = 0;
		public static final int LinePageIndicator_centered = 1;
		public static final int LinePageIndicator_gapWidth = 6;
		public static final int LinePageIndicator_lineWidth = 5;
		public static final int LinePageIndicator_selectedColor = 2;
		public static final int LinePageIndicator_strokeWidth = 3;
		public static final int LinePageIndicator_unselectedColor = 4;
		public static final int[] ListView = { 2130772160, 2130772161,
				2130772162, 2130772163, 2130772164 };
		public static final int ListView_dividerHeight = 0;
		public static final int ListView_footerDividersEnabled = 2;
		public static final int ListView_headerDividersEnabled = 1;
		public static final int ListView_overScrollFooter = 4;
		public static final int ListView_overScrollHeader = 3;
		public static final int[] LoadingLayout = { 2130772020 };
		public static final int LoadingLayout_loadleeProgressBarStyle = 0;
		public static final int[] LoadingMyPostLayout = { 2130772018 };
		public static final int LoadingMyPostLayout_postleeProgressBarStyle = 0;
		public static final int[] LoadingTeamLayout = { 2130772019 };
		public static final int LoadingTeamLayout_teamleeProgressBarStyle = 0;
		public static final int[] PinterestLikeAdapterView = { 2130772070,
				2130772071, 2130772072, 2130772073 };
		public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
		public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
		public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
		public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
		public static final int[] ProgressWheel = { 2130772039, 2130772040,
				2130772041, 2130772042, 2130772043, 2130772044, 2130772045,
				2130772046, 2130772047, 2130772048, 2130772049, 2130772050,
				2130772051, 2130772052, 2130772053, 2130772054 };
		public static final int ProgressWheel_barColor = 3;
		public static final int ProgressWheel_barLength = 11;
		public static final int ProgressWheel_barWidth = 10;
		public static final int ProgressWheel_circleColor = 8;
		public static final int ProgressWheel_delayMillis = 7;
		public static final int ProgressWheel_measurePointColor = 14;
		public static final int ProgressWheel_measurePointSize = 15;
		public static final int ProgressWheel_radius1 = 9;
		public static final int ProgressWheel_rimColor = 4;
		public static final int ProgressWheel_rimWidth = 5;
		public static final int ProgressWheel_spinSpeed = 6;
		public static final int ProgressWheel_text = 0;
		public static final int ProgressWheel_textColor = 1;
		public static final int ProgressWheel_textSize = 2;
		public static final int ProgressWheel_unitColor = 13;
		public static final int ProgressWheel_unitSize = 12;
		public static final int[] PullToRefresh = { 2130771968, 2130771969,
				2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
				2130771975, 2130771976, 2130771977, 2130771978, 2130771979,
				2130771980, 2130771981, 2130771982, 2130771983, 2130771984,
				2130771985, 2130771986 };
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

		/**
		 * Attributes that can be used with a ShaderImageView. <br>
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" /> <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td>{@link #ShaderImageView_siArrowPosition}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #ShaderImageView_siBorderAlpha}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #ShaderImageView_siBorderColor}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #ShaderImageView_siBorderType}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #ShaderImageView_siBorderWidth}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #ShaderImageView_siForeground}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #ShaderImageView_siRadius}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #ShaderImageView_siShape}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #ShaderImageView_siSquare}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #ShaderImageView_siStrokeCap}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #ShaderImageView_siStrokeJoin}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #ShaderImageView_siStrokeMiter}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #ShaderImageView_siTriangleHeight}</td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #ShaderImageView_siArrowPosition
		 * @see #ShaderImageView_siBorderAlpha
		 * @see #ShaderImageView_siBorderColor
		 * @see #ShaderImageView_siBorderType
		 * @see #ShaderImageView_siBorderWidth
		 * @see #ShaderImageView_siForeground
		 * @see #ShaderImageView_siRadius
		 * @see #ShaderImageView_siShape
		 * @see #ShaderImageView_siSquare
		 * @see #ShaderImageView_siStrokeCap
		 * @see #ShaderImageView_siStrokeJoin
		 * @see #ShaderImageView_siStrokeMiter
		 * @see #ShaderImageView_siTriangleHeight
		 */
		public static final int[] ShaderImageView = { 2130772165,
				2130772166, 2130772167, 2130772168, 2130772169, 2130772170,
				2130772171, 2130772172, 2130772173, 2130772174, 2130772175,
				2130772176, 2130772177 };
		public static final int ShaderImageView_siArrowPosition = 0;
		public static final int ShaderImageView_siBorderAlpha = 7;
		public static final int ShaderImageView_siBorderColor = 5;
		public static final int ShaderImageView_siBorderType = 1;
		public static final int ShaderImageView_siBorderWidth = 6;
		public static final int ShaderImageView_siForeground = 8;
		public static final int ShaderImageView_siRadius = 9;
		public static final int ShaderImageView_siShape = 11;
		public static final int ShaderImageView_siSquare = 4;
		public static final int ShaderImageView_siStrokeCap = 2;
		public static final int ShaderImageView_siStrokeJoin = 3;
		public static final int ShaderImageView_siStrokeMiter = 12;
		public static final int ShaderImageView_siTriangleHeight = 10;
		public static final int[] TitlePageIndicator = { 16842901, 16842904,
				16842964, 2130771994, 2130772004, 2130772005, 2130772006,
				2130772007, 2130772008, 2130772009, 2130772010, 2130772011,
				2130772012, 2130772013, 2130772014 };
		public static final int TitlePageIndicator_android_background = 2;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_clipPadding = 4;
		public static final int TitlePageIndicator_footerColor = 5;
		public static final int TitlePageIndicator_footerIndicatorHeight = 8;
		public static final int TitlePageIndicator_footerIndicatorStyle = 7;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		public static final int TitlePageIndicator_footerLineHeight = 6;
		public static final int TitlePageIndicator_footerPadding = 10;
		public static final int TitlePageIndicator_linePosition = 11;
		public static final int TitlePageIndicator_selectedBold = 12;
		public static final int TitlePageIndicator_selectedColor = 3;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;
		public static final int[] UnderlinePageIndicator = { 16842964,
				2130771994, 2130772015, 2130772016, 2130772017 };
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		public static final int UnderlinePageIndicator_fadeLength = 4;
		public static final int UnderlinePageIndicator_fades = 2;
		public static final int UnderlinePageIndicator_selectedColor = 1;
		public static final int[] ViewGroup = { 2130772139, 2130772140,
				2130772141, 2130772142, 2130772143, 2130772144, 2130772145,
				2130772146, 2130772147, 2130772148 };
		public static final int ViewGroup_addStatesFromChildren = 7;
		public static final int ViewGroup_alwaysDrawnWithCache = 6;
		public static final int ViewGroup_animateLayoutChanges = 0;
		public static final int ViewGroup_animationCache = 4;
		public static final int ViewGroup_clipChildren = 1;
		public static final int ViewGroup_clipToPadding = 2;
		public static final int ViewGroup_descendantFocusability = 8;
		public static final int ViewGroup_layoutAnimation = 3;
		public static final int ViewGroup_persistentDrawingCache = 5;
		public static final int ViewGroup_splitMotionEvents = 9;
		public static final int[] ViewPagerIndicator = { 2130771987,
				2130771988, 2130771989, 2130771990, 2130771991, 2130771992 };
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
		public static final int[] View = { 2130772074, 2130772075, 2130772076,
				2130772077, 2130772078, 2130772079, 2130772080, 2130772081,
				2130772082, 2130772083, 2130772084, 2130772085, 2130772086,
				2130772087, 2130772088, 2130772089, 2130772090, 2130772091,
				2130772092, 2130772093, 2130772094, 2130772095, 2130772096,
				2130772097, 2130772098, 2130772099, 2130772100, 2130772101,
				2130772102, 2130772103, 2130772104, 2130772105, 2130772106,
				2130772107, 2130772108, 2130772109, 2130772110, 2130772111,
				2130772112, 2130772113, 2130772114, 2130772115, 2130772116,
				2130772117, 2130772118, 2130772119, 2130772120, 2130772121,
				2130772122, 2130772123, 2130772124, 2130772125, 2130772126,
				2130772127, 2130772128, 2130772129, 2130772130, 2130772131,
				2130772132, 2130772133, 2130772134, 2130772135, 2130772136,
				2130772137, 2130772138 };
		public static final int View_accessibilityFocusable = 64;
		public static final int View_alpha = 48;
		public static final int View_clickable = 34;
		public static final int View_contentDescription = 45;
		public static final int View_drawingCacheQuality = 38;
		public static final int View_duplicateParentState = 40;
		public static final int View_fadeScrollbars = 16;
		public static final int View_fadingEdge = 26;
		public static final int View_fadingEdgeLength = 28;
		public static final int View_filterTouchesWhenObscured = 37;
		public static final int View_fitsSystemWindows = 12;
		public static final int View_focusable = 9;
		public static final int View_focusableInTouchMode = 10;
		public static final int View_hapticFeedbackEnabled = 44;
		public static final int View_id = 0;
		public static final int View_importantForAccessibility = 63;
		public static final int View_isScrollContainer = 15;
		public static final int View_keepScreenOn = 39;
		public static final int View_layerType = 59;
		public static final int View_layoutDirection = 60;
		public static final int View_longClickable = 35;
		public static final int View_minHeight = 41;
		public static final int View_minWidth = 42;
		public static final int View_nextFocusDown = 32;
		public static final int View_nextFocusForward = 33;
		public static final int View_nextFocusLeft = 29;
		public static final int View_nextFocusRight = 30;
		public static final int View_nextFocusUp = 31;
		public static final int View_onClick = 46;
		public static final int View_overScrollMode = 47;
		public static final int View_padding = 4;
		public static final int View_paddingBottom = 8;
		public static final int View_paddingLeft = 5;
		public static final int View_paddingRight = 7;
		public static final int View_paddingTop = 6;
		public static final int View_requiresFadingEdge = 27;
		public static final int View_rotation = 53;
		public static final int View_rotationX = 54;
		public static final int View_rotationY = 55;
		public static final int View_saveEnabled = 36;
		public static final int View_scaleX = 56;
		public static final int View_scaleY = 57;
		public static final int View_scrollX = 2;
		public static final int View_scrollY = 3;
		public static final int View_scrollbarAlwaysDrawHorizontalTrack = 24;
		public static final int View_scrollbarAlwaysDrawVerticalTrack = 25;
		public static final int View_scrollbarDefaultDelayBeforeFade = 18;
		public static final int View_scrollbarFadeDuration = 17;
		public static final int View_scrollbarSize = 19;
		public static final int View_scrollbarStyle = 14;
		public static final int View_scrollbarThumbHorizontal = 20;
		public static final int View_scrollbarThumbVertical = 21;
		public static final int View_scrollbarTrackHorizontal = 22;
		public static final int View_scrollbarTrackVertical = 23;
		public static final int View_scrollbars = 13;
		public static final int View_soundEffectsEnabled = 43;
		public static final int View_tag = 1;
		public static final int View_textAlignment = 62;
		public static final int View_textDirection = 61;
		public static final int View_transformPivotX = 51;
		public static final int View_transformPivotY = 52;
		public static final int View_translationX = 49;
		public static final int View_translationY = 50;
		public static final int View_verticalScrollbarPosition = 58;
		public static final int View_visibility = 11;
		public static final int[] WheelHorizontalView = { 2130772037 };
		public static final int WheelHorizontalView_selectionDividerWidth = 0;
		public static final int[] WheelVerticalView = { 2130772036 };
		public static final int WheelVerticalView_selectionDividerHeight = 0;

		/**
		 * Attributes that can be used with a XCArcMenuView. <br>
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" /> <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td>{@link #XCArcMenuView_position}</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>{@link #XCArcMenuView_radius2}</td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #XCArcMenuView_position
		 * @see #XCArcMenuView_radius2
		 */
		public static final int[] XCArcMenuView = { 2130772055, 2130772056 };
		public static final int XCArcMenuView_position = 0;
		public static final int XCArcMenuView_radius2 = 1;
	}
}
