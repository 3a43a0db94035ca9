/*
 * Runs one penalty shoot-out on a full-screen MIDP canvas, with two teams taking alternate kicks.
 * The state advances inside paint, and each repaint moves one frame on. When it is team 1's turn,
 * the keys move an aim arrow and a power bar, and the ball flight follows from them. When it is
 * team 2's turn, the shot is picked automatically and the keys choose the keeper's dive. Pixel
 * collisions between the ball, the keeper sprites and the net decide whether the kick is a goal, a
 * save or a miss. The matching record method then writes the result, an animation plays for 26
 * frames, and resetRound swaps the turn and moves the match to its next stage. A java.util.Timer
 * started and stopped through startTimer and stopTimer drives the repaints, and many mutable
 * fields shared between paint, keyPressed and the helpers hold the state.
 */
package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.UserInterface;

public final class GameCanvas extends Canvas {
	private BackConfirmDialog backDialog;

	/**
	 * Loads the art shared by both teams: the ground as one frame, the ball as 8 frames and the
	 * net as NET_ANIMATION_FRAMES frames, each cut from equal-width horizontal strips. gameHost
	 * must be set here because the sound and screen calls later go through gameHost.host.owner. If
	 * a load fails, the exception is printed and the sprite fields stay null, so the first paint
	 * would fail on them.
	 */
	public GameCanvas(PlayerSelectCanvas gameHost) {
		setFullScreenMode(true);
		backDialog = new BackConfirmDialog(this);
		this.gameHost = gameHost;
		this.screenWidth = getWidth();
		this.screenHeight = getHeight();

		System.gc();
		try {

			Image netArt = Image.createImage("/GameImages/net-animation-final.png");
			Image groundArt = Image.createImage("/GameImages/ground.png");
			Image ballArt = Image.createImage("/GameImages/Balls.png");
			// Sprite frame width is the image width divided by the frame count. The ball strip
			// therefore has to hold exactly 8 equal frames for the ballFrame values 0..7 used in
			// paint to be valid.
			this.groundSprite = new Sprite(groundArt, groundArt.getWidth(), groundArt.getHeight());
			this.ballSprite = new Sprite(ballArt, ballArt.getWidth() / 8,
					ballArt.getHeight());
			this.netSprite = new Sprite(netArt, netArt.getWidth() / NET_ANIMATION_FRAMES,
					netArt.getHeight());

			System.gc();
			System.out.println("Default Image loaded and sprite successfull");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before resetRound or paint, because both read the kicker and keeper sprite sizes.
	 * The resource folder is named by the kit index, so each index needs all seven images under
	 * its own directory.
	 */
	public final void loadTeamSprites(int homeKitIndex, int awayKitIndex) {
		try {
			// The left, centre and right keeper images come from keeper2, keeper3 and keeper1
			// respectively. The field names, not the file numbers, decide which pose paint uses.
			Image homeKeeperLeftArt = Image.createImage("/GameImages/" + homeKitIndex + "/keeper2.png");
			Image homeKeeperCenterArt = Image.createImage("/GameImages/" + homeKitIndex + "/keeper3.png");
			Image homeKeeperRightArt = Image.createImage("/GameImages/" + homeKitIndex + "/keeper1.png");
			Image homeKickerPose1Art = Image.createImage("/GameImages/" + homeKitIndex + "/pose1.png");
			Image homeKickerPose2Art = Image.createImage("/GameImages/" + homeKitIndex + "/pose2.png");
			Image homeHappyArt = Image.createImage("/GameImages/" + homeKitIndex + "/happy.png");
			Image homeSadArt = Image.createImage("/GameImages/" + homeKitIndex + "/sad.png");
			// Keeper strips are split into 4 frames, which matches the highest keeperFrame of 3
			// that updateKeeper reaches. The kicker, happy and sad strips are split into 7 frames,
			// which covers the kickFrame and animationFrame ceiling of 6.
			this.keeperLeftSprite = new Sprite(homeKeeperLeftArt, homeKeeperLeftArt.getWidth() / HOME_KEEPER_LEFT_FRAMES,
					homeKeeperLeftArt.getHeight());
			this.keeperCenterSprite = new Sprite(homeKeeperCenterArt,
					homeKeeperCenterArt.getWidth() / HOME_KEEPER_CENTER_FRAMES, homeKeeperCenterArt.getHeight());
			this.keeperRightSprite = new Sprite(homeKeeperRightArt,
					homeKeeperRightArt.getWidth() / HOME_KEEPER_RIGHT_FRAMES, homeKeeperRightArt.getHeight());
			this.kickerPoseSprite = new Sprite(homeKickerPose1Art, homeKickerPose1Art.getWidth() / HOME_KICKER_POSE1_FRAMES,
					homeKickerPose1Art.getHeight());
			this.kickerPose2Sprite = new Sprite(homeKickerPose2Art,
					homeKickerPose2Art.getWidth() / HOME_KICKER_POSE2_FRAMES, homeKickerPose2Art.getHeight());
			this.happySprite = new Sprite(homeHappyArt, homeHappyArt.getWidth() / HOME_HAPPY_FRAMES,
					homeHappyArt.getHeight());
			this.sadSprite = new Sprite(homeSadArt, homeSadArt.getWidth() / HOME_SAD_FRAMES, homeSadArt.getHeight());
			System.out.println("11111 Image loaded and sprite successfull");
			// The away team's set is loaded the same way. It is used whenever the other side's
			// kicker or keeper is on screen.
			Image awayKeeperLeftArt = Image.createImage("/GameImages/" + awayKitIndex + "/keeper2.png");
			Image awayKeeperCenterArt = Image.createImage("/GameImages/" + awayKitIndex + "/keeper3.png");
			Image awayKeeperRightArt = Image.createImage("/GameImages/" + awayKitIndex + "/keeper1.png");
			Image awayKickerPose1Art = Image.createImage("/GameImages/" + awayKitIndex + "/pose1.png");
			Image awayKickerPose2Art = Image.createImage("/GameImages/" + awayKitIndex + "/pose2.png");
			Image awayHappyArt = Image.createImage("/GameImages/" + awayKitIndex + "/happy.png");
			Image awaySadArt = Image.createImage("/GameImages/" + awayKitIndex + "/sad.png");
			this.opponentKeeperLeftSprite = new Sprite(awayKeeperLeftArt, awayKeeperLeftArt.getWidth() / AWAY_KEEPER_LEFT_FRAMES,
					awayKeeperLeftArt.getHeight());
			this.opponentKeeperCenterSprite = new Sprite(awayKeeperCenterArt,
					awayKeeperCenterArt.getWidth() / AWAY_KEEPER_CENTER_FRAMES, awayKeeperCenterArt.getHeight());
			this.opponentKeeperRightSprite = new Sprite(awayKeeperRightArt,
					awayKeeperRightArt.getWidth() / AWAY_KEEPER_RIGHT_FRAMES, awayKeeperRightArt.getHeight());
			this.opponentKickerPoseSprite = new Sprite(awayKickerPose1Art,
					awayKickerPose1Art.getWidth() / AWAY_KICKER_POSE1_FRAMES, awayKickerPose1Art.getHeight());
			this.opponentKickerPose2Sprite = new Sprite(awayKickerPose2Art,
					awayKickerPose2Art.getWidth() / AWAY_KICKER_POSE2_FRAMES, awayKickerPose2Art.getHeight());
			this.opponentHappySprite = new Sprite(awayHappyArt, awayHappyArt.getWidth() / AWAY_HAPPY_FRAMES,
					awayHappyArt.getHeight());
			this.opponentSadSprite = new Sprite(awaySadArt, awaySadArt.getWidth() / AWAY_SAD_FRAMES, awaySadArt.getHeight());
			System.out.println("2222 Image loaded and sprite successfull");
			// These starting positions are overwritten by resetRound. They only matter for a paint
			// that happens before the first resetRound. The y positions are measured from a fixed
			// row of 270 pixels, not from the screen height.
			this.ballX = screenWidth / 2 - kickerPoseSprite.getWidth() / 2;
			this.keeperX = screenWidth / 2 - keeperCenterSprite.getWidth() / 2;
			this.keeperY = screenHeight / 3 - keeperCenterSprite.getHeight() / 2;
			kickerX = screenWidth / 2 - kickerPoseSprite.getWidth();
			ballY = 270 - kickerPoseSprite.getHeight() / 2;
			kickerY = 270 - kickerPoseSprite.getHeight();
			System.out.println("Image loaded and sprite successfull");
			System.gc();
		} catch (IOException e) {
			System.out.println("In loadSpriteImages 11=" + e);

		} catch (Exception e) {
			System.out.println("In loadSpriteImages 22=" + e);
		}
	}

	/**
	 * Prepares the next kick. It puts every sprite position, animation frame and shot flag back to
	 * its start value, then swaps whose turn it is, then advances the match stage when the counts
	 * call for it, and finally restarts the frame timer. The animation methods call it after their
	 * 26th frame.
	 */
	public final void resetRound() {
		// The ground starts shifted up and to the left, so the goal sits near the top of a
		// 240-pixel-wide screen. The aim sweep and the ball flight later scroll every scene sprite
		// by the same amounts.
		groundX = -180;
		groundY = -35;
		netX = 60;
		netY = 6;
		ballTargetX = 0;
		scrollOffset = 0;
		savedScroll = 0;
		// The aim sweep runs until scrollOffset reaches this limit. On a 240-wide screen the limit
		// is 290, which lets the arrow pass 50 pixels beyond the screen edge while the field
		// scrolls instead.
		scrollLimit = screenWidth + 50;
		ballStartY = screenHeight / 4;
		sideBarTopY = screenHeight / 2;
		// The power bar starts at its lowest point, one line-image height above the bottom of the
		// colour swatch. In paint it moves up toward sideBarTopY and back down, and a smaller barY
		// means a stronger shot.
		barBaseY = screenHeight / 2 + ImageLoader.colorSwatch.getHeight() - ImageLoader.line.getHeight();
		barY = barBaseY;
		sideBarX = screenWidth - ImageLoader.colorSwatch.getWidth() - 5;
		// The ball is set just left of the kicker's feet. Its x is about 1.25 kicker widths left
		// of the screen centre, plus 3 more pixels.
		ballX = screenWidth / 2 - (kickerPoseSprite.getWidth() + kickerPoseSprite.getWidth() / 4) - 3;
		ballY = 270 - kickerPoseSprite.getHeight() / 2 + 8;
		keeperX = screenWidth / 2;
		keeperY = screenHeight / 3 - keeperCenterSprite.getHeight() - 8;
		kickerX = screenWidth / 2 - (kickerPoseSprite.getWidth() << 1);
		kickerY = 270 - kickerPoseSprite.getHeight() + 10;
		netFrame = 0;
		ballFrame = 0;
		kickFrame = 0;
		keeperFrame = 0;
		keeperLastX = 0;
		scrollingLeft = false;
		saveAnimating = false;
		goalAnimating = false;
		lossAnimating = false;
		shotInProgress = false;
		ballReleased = false;
		resetPending = false;
		readyToStart = false;
		scrollSettled = false;
		barReversing = false;
		shotResolved = false;
		frameCounter = 0;
		aimLocked = false;
		idleTicks = 0;
		divingLeft = false;
		divingRight = false;
		// Stops any looping sound from the last kick, so that the idle, goal and save sounds never
		// overlap across rounds.
		if (FeatureFlags.soundOn) {
			EventTracker.stop(EventTracker.IDLE);
			EventTracker.stop(EventTracker.GOAL);
			EventTracker.stop(EventTracker.SAVE);
		}

		// The turn flips only when exactly one of the two flags is set. If both are set or both
		// are cleared, they are left unchanged.
		if (!this.isPlayer1Turn && this.isPlayer2Turn) {
			this.isPlayer1Turn = true;
			this.isPlayer2Turn = false;
		} else if (this.isPlayer1Turn && !this.isPlayer2Turn) {
			this.isPlayer1Turn = false;
			this.isPlayer2Turn = true;
		}

		// After the regular five shots each, every further pair of shots moves to the next round.
		if (round5Active && team1ShotCount > 0 && team2ShotCount > 0) {
			// The checks run from the furthest stage back to regular play, so each call advances
			// at most one stage. A pair of sudden-death shots is counted once both shot counts are
			// above zero.
			if (FeatureFlags.soundOn) {
				EventTracker.stop(EventTracker.SAVE);
				EventTracker.stop(EventTracker.GOAL);
				this.gameHost.host.owner.settingsScreen.soundPlayer.play(EventTracker.IDLE, -1);
			}

			// After the fifth sudden-death pair, matchOver makes paint show only the results
			// banner. The idle sound is restarted in a loop for that screen.
			this.matchOver = true;
			this.round5Active = true;
			this.team2ShotCount = 0;
			this.team1ShotCount = 0;
			this.team1TotalGoals += this.team1RoundGoals;
			this.team2TotalGoals += this.team2RoundGoals;
			this.team2RoundGoals = 0;
			this.team1RoundGoals = 0;
			this.team1LastResult = "";
			this.team2LastResult = "";
		} else if (round4Active && team1ShotCount > 0 && team2ShotCount > 0) {
			this.round5Active = true;
			this.team2ShotCount = 0;
			this.team1ShotCount = 0;
			this.team1TotalGoals += this.team1RoundGoals;
			this.team2TotalGoals += this.team2RoundGoals;
			this.team2RoundGoals = 0;
			this.team1RoundGoals = 0;
			this.team1LastResult = "";
			this.team2LastResult = "";
		} else if (round3Active && team1ShotCount > 0 && team2ShotCount > 0) {
			this.round4Active = true;
			this.team2ShotCount = 0;
			this.team1ShotCount = 0;
			this.team1TotalGoals += this.team1RoundGoals;
			this.team2TotalGoals += this.team2RoundGoals;
			this.team2RoundGoals = 0;
			this.team1RoundGoals = 0;
			this.team1LastResult = "";
			this.team2LastResult = "";
		} else if (suddenDeath && team1ShotCount > 0 && team2ShotCount > 0) {
			this.round3Active = true;
			this.team2ShotCount = 0;
			this.team1ShotCount = 0;
			this.team1TotalGoals += this.team1RoundGoals;
			this.team2TotalGoals += this.team2RoundGoals;
			this.team2RoundGoals = 0;
			this.team1RoundGoals = 0;
			this.team1LastResult = "";
			this.team2LastResult = "";
		} else if (!suddenDeath && team1ShotCount >= 5 && team2ShotCount >= 5) {
			// Entering sudden death happens once both teams have taken at least five shots. The
			// totals are assigned from the regular-round goal counts, not added to them, and the
			// counters are cleared so that each later pair can be detected by both counts becoming
			// greater than zero.
			this.suddenDeath = true;
			this.team1TotalGoals = this.team1RoundGoals;
			this.team2TotalGoals = this.team2RoundGoals;
			this.team2RoundGoals = 0;
			this.team1RoundGoals = 0;
			this.team2ShotCount = 0;
			this.team1ShotCount = 0;
			this.team1LastResult = "";
			this.team2LastResult = "";
		}

		// startTimer does nothing if a timer already exists. The animation methods stop the timer
		// before calling this, so here it always creates a new one.
		startTimer();
	}

	/**
	 * Clears the stage flags, the scores and the shot history for a new match. The per-shot
	 * results arrays are rebuilt with 5 slots, one for each regular shot.
	 */
	public final void resetMatch() {
		this.suddenDeath = false;
		this.round3Active = false;
		this.round4Active = false;
		this.round5Active = false;
		this.matchOver = false;
		// Team 2 is marked as on turn here. If resetRound runs next, its turn flip hands the first
		// kick to team 1.
		this.isPlayer1Turn = false;
		this.isPlayer2Turn = true;
		// Regular-mode recording writes at index team1ShotCount or team2ShotCount. The arrays
		// therefore rely on resetRound switching to sudden death before either count reaches 5 at
		// the moment of a write.
		this.team1Results = new String[5];
		this.team2Results = new String[5];
		this.team1LastResult = "";
		this.team2LastResult = "";
		this.team2ShotCount = 0;
		this.team1ShotCount = 0;
		this.team2TotalGoals = 0;
		this.team1TotalGoals = 0;
	}

	/**
	 * Draws the final score card and counts the frames it has been shown. After 81 paints it stops
	 * the timer and the sounds and switches the display to gameHost.host.owner, so reaching this
	 * method ends the match screen.
	 */
	private void drawResultsBanner(Graphics g) {
		g.setFont(MainMenuCanvas.boldFont);
		int bannerY = screenHeight / 4 + screenHeight / 6;
		// The box width comes from the wider of the two team names. The longer name is measured
		// again with " Winner :" appended, and 2 pixels are added.
		int bw = MainMenuCanvas.boldFont.stringWidth(TeamSelectCanvas.team1Name) > MainMenuCanvas.boldFont
				.stringWidth(TeamSelectCanvas.team2Name)
						? MainMenuCanvas.boldFont
								.stringWidth(new StringBuffer(String.valueOf(TeamSelectCanvas.team1Name)).append(" Winner :").toString())
						: MainMenuCanvas.boldFont
								.stringWidth(new StringBuffer(String.valueOf(TeamSelectCanvas.team2Name)).append(" Winner :").toString());
		bw += 2;
		g.setColor(255, 255, 255);
		// The box is centred with extra margin. Its left edge is screenWidth/2 - (bw/2 + bw/6) and
		// its width is bw + bw/4. For example, bw = 120 on a 240-wide screen gives x = 40 and
		// width 150. The height is four bold-font lines.
		g.fillRoundRect(screenWidth / 2 - (bw / 2 + bw / 6), bannerY - 5, bw + bw / 4, MainMenuCanvas.boldFont.getHeight() << 2, 10,
				10);
		g.setColor(255, 0, 255);
		g.drawRoundRect(screenWidth / 2 - (bw / 2 + bw / 6), bannerY - 5, bw + bw / 4, MainMenuCanvas.boldFont.getHeight() << 2, 10, 10);
		g.setColor(0);
		// Anchor 17 is Graphics.HCENTER | TOP, so each line is centred on the screen's midline.
		// The third line names the team with more goals, or reads "Equal Goal" on a tie.
		if (team1TotalGoals > team2TotalGoals) {
			g.drawString(new StringBuffer(String.valueOf(TeamSelectCanvas.team1Name)).append("(Team 1").append("): ").append(team1TotalGoals)
					.toString(), screenWidth / 2, bannerY, 17);
			g.drawString(new StringBuffer(String.valueOf(TeamSelectCanvas.team2Name)).append("(Team 2").append("): ").append(team2TotalGoals)
					.toString(), screenWidth / 2, bannerY + MainMenuCanvas.boldFont.getHeight(), 17);
			g.drawString(new StringBuffer("Winner: ").append(TeamSelectCanvas.team1Name).toString(), screenWidth / 2, bannerY + (MainMenuCanvas.boldFont.getHeight() << 1), 17);
		} else if (team1TotalGoals < team2TotalGoals) {
			g.drawString(new StringBuffer(String.valueOf(TeamSelectCanvas.team1Name)).append("(Team 1").append("): ").append(team1TotalGoals)
					.toString(), screenWidth / 2, bannerY, 17);
			g.drawString(new StringBuffer(String.valueOf(TeamSelectCanvas.team2Name)).append("(Team 2").append("): ").append(team2TotalGoals)
					.toString(), screenWidth / 2, bannerY + MainMenuCanvas.boldFont.getHeight(), 17);
			g.drawString(new StringBuffer("Winner: ").append(TeamSelectCanvas.team2Name).toString(), screenWidth / 2, bannerY + (MainMenuCanvas.boldFont.getHeight() << 1), 17);
		} else {
			g.drawString(new StringBuffer(String.valueOf(TeamSelectCanvas.team1Name)).append("(Team 1").append("): ").append(team1TotalGoals)
					.toString(), screenWidth / 2, bannerY, 17);
			g.drawString(new StringBuffer(String.valueOf(TeamSelectCanvas.team2Name)).append("(Team 2").append("): ").append(team2TotalGoals)
					.toString(), screenWidth / 2, bannerY + MainMenuCanvas.boldFont.getHeight(), 17);
			g.drawString("Equal Goal", screenWidth / 2, bannerY + (MainMenuCanvas.boldFont.getHeight() << 1), 17);
		}

		g.setFont(MainMenuCanvas.smallFont);
		// Incremented once per paint while the banner is shown. This makes the banner's lifetime a
		// frame count, not a clock time.
		resultTicks++;
		if (resultTicks > 80) {
			resultTicks = 0;
			stopTimer();
			paused = false;
			if (FeatureFlags.soundOn) {
				EventTracker.stop(EventTracker.SAVE);
				EventTracker.stop(EventTracker.GOAL);
				EventTracker.stop(EventTracker.IDLE);
			}

			// Only the display changes here. The match fields stay as they are, so a new match
			// depends on resetMatch being called by whoever starts it.
			showScreen(gameHost.host.owner);
		}

	}

	/**
	 * Draws a two-row score table over the middle of the screen. Team 1 is in the top row and team
	 * 2 in the bottom row. A goal is marked "1", and a save or a miss is marked "O".
	 */
	private void drawResultsTable(Graphics g) {
		g.setColor(0);
		g.setFont(MainMenuCanvas.smallFont);
		int tableWidth = screenWidth - 10;
		// The table is three small-font lines tall plus 5 pixels. It is split into halves by a
		// horizontal rule, and its top sits one line plus 5 pixels above the screen centre.
		int tableY = this.screenHeight / 2 - (MainMenuCanvas.smallFont.getHeight() + 5);
		int tableHeight = MainMenuCanvas.smallFont.getHeight() * 3 + 5;
		g.setColor(BACKGROUND_RED, 255, 255);
		g.fillRoundRect(5, tableY, tableWidth, tableHeight, 10, 10);
		g.setColor(255, 0, 255);
		g.drawRoundRect(5, tableY, tableWidth, tableHeight, 10, 10);
		g.setColor(GRID_LINE_RED, 225, 200);
		g.drawLine(6, tableY + tableHeight / 2, tableWidth + 5 - 1, tableY + tableHeight / 2);
		g.setColor(0);
		g.drawString(TeamSelectCanvas.team1Name, 7, tableY + 2, 20);
		g.drawString(TeamSelectCanvas.team2Name, 7, tableY + tableHeight / 2 + 3, 20);
		// The name column is as wide as the wider team name plus 2 pixels. Every score column
		// starts to the right of the vertical rule at nameWidth + 5.
		int nameWidth = MainMenuCanvas.smallFont.stringWidth(TeamSelectCanvas.team1Name) > MainMenuCanvas.smallFont
				.stringWidth(TeamSelectCanvas.team2Name) ? MainMenuCanvas.smallFont.stringWidth(TeamSelectCanvas.team1Name)
						: MainMenuCanvas.smallFont.stringWidth(TeamSelectCanvas.team2Name);
		nameWidth += 2;
		g.setColor(GRID_LINE_RED, 225, 200);
		g.drawLine(nameWidth + 5, tableY, nameWidth + 5, tableY + tableHeight);
		int i;
		// In sudden death the table has two columns: the running goal totals and the result of the
		// latest shot. The loop runs exactly once, drawing the single divider between them.
		if (suddenDeath) {
			int remainingSpace = tableWidth - (nameWidth + 5);
			int columnWidth = remainingSpace / 2;
			for (i = 1; i < 2; ++i) {
				g.setColor(GRID_LINE_RED, 225, 200);
				g.drawLine(nameWidth + 5 + columnWidth, tableY, nameWidth + 5 + columnWidth, tableY + tableHeight);
			}

			g.setColor(0);
			g.setFont(MainMenuCanvas.smallFont);
			// When both totals are zero or below, "O" is shown in place of the numbers. Otherwise
			// both totals are printed, including a 0 for one team.
			if (team1TotalGoals <= 0 && team2TotalGoals <= 0) {
				g.drawString("O", nameWidth + 5 + 5, tableY + 2, 20);
				g.drawString("O", nameWidth + 5 + 5, tableY + tableHeight / 2 + 3, 20);
			} else {
				g.drawString(new StringBuffer().append(team1TotalGoals).toString(), nameWidth + 5 + 5, tableY + 2, 20);
				g.drawString(new StringBuffer().append(team2TotalGoals).toString(), nameWidth + 5 + 5, tableY + tableHeight / 2 + 3, 20);
			}

			// The last-result strings are set to "" at each stage change. While they are empty,
			// none of these branches match and the cell stays blank.
			if (team1LastResult.equals("Save")) {
				g.drawString("O", nameWidth + 5 + columnWidth + 5, tableY + 2, 20);
			} else if (team1LastResult.equals("Goal")) {
				g.drawString("1", nameWidth + 5 + columnWidth + 5, tableY + 2, 20);
			} else if (team1LastResult.equals("Loss")) {
				g.drawString("O", nameWidth + 5 + columnWidth + 5, tableY + 2, 20);
			}

			if (team2LastResult.equals("Save")) {
				g.drawString("O", nameWidth + 5 + columnWidth + 5, tableY + tableHeight / 2 + 3, 20);
			} else if (team2LastResult.equals("Goal")) {
				g.drawString("1", nameWidth + 5 + columnWidth + 5, tableY + tableHeight / 2 + 3, 20);
			} else if (team2LastResult.equals("Loss")) {
				g.drawString("O", nameWidth + 5 + columnWidth + 5, tableY + tableHeight / 2 + 3, 20);
			}
		} else if (!suddenDeath) {
			int remainingSpace = tableWidth - (nameWidth + 5);
			// Regular play divides the remaining width into one column per slot. For example, with
			// tableWidth 230 and nameWidth 50, the remaining 175 pixels give 35-pixel columns,
			// with dividers at x = 90, 125, 160 and 195.
			int columnWidth = remainingSpace / team1Results.length;

			for (i = 1; i < team1Results.length; ++i) {
				g.setColor(GRID_LINE_RED, 225, 200);
				g.drawLine(nameWidth + 5 + columnWidth * i, tableY, nameWidth + 5 + columnWidth * i, tableY + tableHeight);
			}

			// Only shots already taken are drawn, because the loop stops at the shot count. Empty
			// slots left by resetMatch are skipped by the null check.
			for (i = 0; i < team1ShotCount; ++i) {
				g.setFont(MainMenuCanvas.smallFont);
				g.setColor(0);
				if (team1Results[i] != null) {
					if (team1Results[i].equals("Save")) {
						g.drawString("O", nameWidth + 5 + columnWidth * i + 4, tableY + 2, 20);
					} else if (team1Results[i].equals("Goal")) {
						g.drawString("1", nameWidth + 5 + columnWidth * i + 4, tableY + 2, 20);
					} else if (team1Results[i].equals("Loss")) {
						g.drawString("O", nameWidth + 5 + columnWidth * i + 4, tableY + 2, 20);
					}
				}
			}

			for (i = 0; i < team2ShotCount; ++i) {
				g.setFont(MainMenuCanvas.smallFont);
				g.setColor(0);
				if (team2Results[i] != null) {
					if (team2Results[i].equals("Save")) {
						g.drawString("O", nameWidth + 5 + columnWidth * i + 4, tableY + tableHeight / 2 + 3, 20);
					} else if (team2Results[i].equals("Goal")) {
						g.drawString("1", nameWidth + 5 + columnWidth * i + 4, tableY + tableHeight / 2 + 3, 20);
					} else if (team2Results[i].equals("Loss")) {
						g.drawString("O", nameWidth + 5 + columnWidth * i + 4, tableY + tableHeight / 2 + 3, 20);
					}
				}
			}
		}

	}

	/**
	 * Marks the current kick as saved. It starts the save animation, records the result in the
	 * slot for the current mode, counts the shot and plays the save sound once. The round's goal
	 * counts are not changed.
	 */
	private void recordSave() {
		this.saveAnimating = true;
		this.goalAnimating = false;
		// The keeper and the kicker are snapped back to their resting spots. drawSaveAnimation
		// then places the ball in the keeper's hands and the kicker's sad pose at these
		// coordinates.
		this.keeperX = this.screenWidth / 2;
		this.keeperY = this.screenHeight / 3 - this.keeperCenterSprite.getHeight() - 8;
		this.kickerX = this.screenWidth / 2 - (this.kickerPoseSprite.getWidth() << 1);
		this.kickerY = 270 - this.kickerPoseSprite.getHeight();
		this.animationFrame = 0;
		// The shot is credited to the team that is on turn. If neither turn flag is set, nothing
		// is recorded and no count changes.
		if (this.isPlayer1Turn) {
			if (this.suddenDeath) {
				this.team1LastResult = "Save";
			} else if (!this.suddenDeath) {
				this.team1Results[this.team1ShotCount] = "Save";
			}

			++this.team1ShotCount;
		} else if (this.isPlayer2Turn) {
			if (this.suddenDeath) {
				this.team2LastResult = "Save";
			} else if (!this.suddenDeath) {
				this.team2Results[this.team2ShotCount] = "Save";
			}

			++this.team2ShotCount;
		}

		// The idle and goal sounds are stopped first, so only the save sound plays. The second
		// argument, 1, passed here contrasts with the -1 used for the looping idle sound in
		// resetRound.
		if (FeatureFlags.soundOn) {
			EventTracker.stop(EventTracker.IDLE);
			EventTracker.stop(EventTracker.GOAL);
			this.gameHost.host.owner.settingsScreen.soundPlayer.play(EventTracker.SAVE, 1);
		}

	}

	/**
	 * Marks the current kick as a goal. Unlike recordSave, it also adds one to the kicking team's
	 * round goals, which resetRound later moves into the match totals.
	 */
	private void recordGoal() {
		this.goalAnimating = true;
		this.saveAnimating = false;
		this.kickerX = this.screenWidth / 2 - (this.kickerPoseSprite.getWidth() << 1);
		this.kickerY = 270 - this.kickerPoseSprite.getHeight();
		this.animationFrame = 0;
		if (this.isPlayer1Turn) {
			if (this.suddenDeath) {
				this.team1LastResult = "Goal";
			} else if (!this.suddenDeath) {
				this.team1Results[this.team1ShotCount] = "Goal";
			}

			++this.team1ShotCount;
			// Round goals are only moved into the totals by resetRound when a stage changes. Until
			// then the totals shown in the sudden-death table lag behind these counts.
			++this.team1RoundGoals;
		} else if (this.isPlayer2Turn) {
			if (this.suddenDeath) {
				this.team2LastResult = "Goal";
			} else if (!this.suddenDeath) {
				this.team2Results[this.team2ShotCount] = "Goal";
			}

			++this.team2ShotCount;
			++this.team2RoundGoals;
		}

		if (FeatureFlags.soundOn) {
			EventTracker.stop(EventTracker.IDLE);
			EventTracker.stop(EventTracker.SAVE);
			this.gameHost.host.owner.settingsScreen.soundPlayer.play(EventTracker.GOAL, 1);
		}

	}

	/**
	 * Plays one frame of the save sequence: the keeper holding the ball, and the kicker in the sad
	 * pose. On the 26th call it resets for the next kick. Otherwise it overlays the score table.
	 */
	private void drawSaveAnimation(Graphics g) {
		// The defending keeper belongs to the side that is not kicking. The home keeper is drawn
		// while team 2 kicks, and the away keeper while team 1 kicks.
		if (!this.isPlayer1Turn) {
			this.keeperCenterSprite.setRefPixelPosition(keeperX, keeperY);
			this.keeperCenterSprite.setFrame(0);
			this.keeperCenterSprite.paint(g);
		} else if (!this.isPlayer2Turn) {
			this.opponentKeeperCenterSprite.setRefPixelPosition(keeperX, keeperY);
			this.opponentKeeperCenterSprite.setFrame(0);
			this.opponentKeeperCenterSprite.paint(g);
		}

		// The ball is offset from the keeper's reference point by a quarter of the keeper sprite's
		// height horizontally and a quarter of its width vertically.
		this.ballSprite.setRefPixelPosition(this.keeperX + this.keeperCenterSprite.getHeight() / 4,
				this.keeperY + this.keeperCenterSprite.getWidth() / 4);
		this.ballSprite.setFrame(ballFrame);
		this.ballSprite.paint(g);
		if (this.isPlayer1Turn) {
			this.sadSprite.setRefPixelPosition(kickerX, kickerY);
			this.sadSprite.setFrame(animationFrame);
			this.sadSprite.paint(g);
		} else if (this.isPlayer2Turn) {
			this.opponentSadSprite.setRefPixelPosition(kickerX, kickerY);
			this.opponentSadSprite.setFrame(animationFrame);
			this.opponentSadSprite.paint(g);
		}

		g.setColor(255, 0, 0);
		g.setFont(MainMenuCanvas.boldFont);
		// animationFrame advances on every third tick after the first, stopping at 6. Ticks 3, 6,
		// … 18 give frames 1 to 6, and the pose then holds until the end.
		if (animationTicks % 3 == 0 && animationTicks != 0 && animationFrame < 6) {
			animationFrame++;
		}

		// With animationTicks incremented once per call, the reset happens on the call where the
		// counter is 26. The 27th paint since recordSave set the animation flag is therefore the
		// first frame of the next kick.
		if (this.animationTicks > 25) {
			this.animationTicks = 0;
			this.animationFrame = 0;
			this.readyToStart = true;
			this.resetPending = true;
			this.powerCalculated = false;
			this.stopTimer();
			this.resetRound();
			this.refresh();
		} else {
			this.drawResultsTable(g);
		}

		++this.animationTicks;
	}

	/**
	 * Plays one frame of the goal sequence: the kicker celebrates and the ball stays where it
	 * landed. The same 26-tick timing as the save animation then resets for the next kick.
	 */
	private void drawGoalAnimation(Graphics g) {
		if (this.isPlayer1Turn) {
			this.happySprite.setRefPixelPosition(kickerX, kickerY);
			this.happySprite.setFrame(animationFrame);
			this.happySprite.paint(g);
		} else if (this.isPlayer2Turn) {
			this.opponentHappySprite.setRefPixelPosition(kickerX, kickerY);
			this.opponentHappySprite.setFrame(animationFrame);
			this.opponentHappySprite.paint(g);
		}

		this.ballSprite.setRefPixelPosition(ballX, ballY);
		this.ballSprite.setFrame(ballFrame);
		this.ballSprite.paint(g);
		g.setColor(255, 0, 0);
		g.setFont(MainMenuCanvas.boldFont);
		if (animationTicks % 3 == 0 && animationTicks != 0 && animationFrame < 6) {
			++animationFrame;
		}

		if (this.animationTicks > 25) {
			this.animationTicks = 0;
			this.animationFrame = 0;
			this.readyToStart = true;
			this.resetPending = true;
			this.powerCalculated = false;
			this.stopTimer();
			this.resetRound();
			this.refresh();
		} else {
			this.drawResultsTable(g);
			// When the aim had carried far right (scrollOffset above 225), the scene slides right
			// by 4 pixels per frame. The ball drifts left and down and its spin frame counts back,
			// easing the view back toward the goal.
			if (scrollOffset > 225) {
				groundX += 4;
				netX += 4;
				keeperX += 4;
				kickerX += 4;
				ballX -= 4;
				ballY += 4;
				if (animationTicks % 4 == 0 && ballFrame > 0) {
					--ballFrame;
				}
			}
		}

		++this.animationTicks;
	}

	/**
	 * Plays the miss sequence. It works like the goal sequence, except that the kicker is sad and
	 * the camera drift depends on which side the shot went wide.
	 */
	private void drawLossAnimation(Graphics g) {
		if (this.isPlayer1Turn) {
			this.sadSprite.setRefPixelPosition(kickerX, kickerY);
			this.sadSprite.setFrame(animationFrame);
			this.sadSprite.paint(g);
		} else if (this.isPlayer2Turn) {
			this.opponentSadSprite.setRefPixelPosition(kickerX, kickerY);
			this.opponentSadSprite.setFrame(animationFrame);
			this.opponentSadSprite.paint(g);
		}

		this.ballSprite.setRefPixelPosition(ballX, ballY);
		this.ballSprite.setFrame(ballFrame);
		this.ballSprite.paint(g);
		g.setColor(255, 0, 0);
		g.setFont(MainMenuCanvas.boldFont);
		if (animationTicks % 3 == 0 && animationTicks != 0 && animationFrame < 6) {
			++animationFrame;
		}

		if (this.animationTicks > 25) {
			this.animationTicks = 0;
			this.animationFrame = 0;
			this.readyToStart = true;
			this.resetPending = true;
			this.powerCalculated = false;
			this.stopTimer();
			this.resetRound();
			this.refresh();
		} else {
			this.drawResultsTable(g);
			// Wide to the right: the scene slides back by 4 pixels and the ball by 8 pixels per
			// frame.
			if (scrollOffset > 225) {
				groundX += 4;
				netX += 4;
				keeperX += 4;
				kickerX += 4;
				ballX -= 8;
				ballY += 4;
				if (animationTicks % 4 == 0 && ballFrame > 0) {
					ballFrame--;
				}
			} else if (scrollOffset <= 60) {
				// Wide to the left (scrollOffset 60 or less): the scene slides left by 2 pixels
				// and the ball moves right and down by 2, and the spin frame counts back every
				// eighth tick.
				groundX -= 2;
				netX -= 2;
				keeperX -= 2;
				kickerX -= 2;
				ballX += 2;
				ballY += 2;
				if (animationTicks % 8 == 0 && ballFrame > 0) {
					--ballFrame;
				}
			}
		}

		++this.animationTicks;
	}

	/**
	 * Draws the defending keeper and moves it for the current frame. Before the shot resolves (or
	 * during the first 5 frames after), it shows the idle keeper pacing in the goal. Afterwards it
	 * picks a dive pose and steps its frame while the aim offset is between 60 and 210.
	 */
	private void updateKeeper(Graphics g) {
		if (this.shotResolved && this.frameCounter > 5) {
			if (this.shotResolved && this.frameCounter > 5) {
				// With keeperLastX 120 and a 40-pixel-wide keeper, a target beyond 140 shows the
				// centre sprite and a target of 120 or less shows the left sprite. Targets from
				// 121 to 140 show the right sprite, raised 25 pixels as a jump.
				if (this.isPlayer1Turn) {
					// Computer keeper dives towards the side the shot was aimed at.
					if (this.ballTargetX > this.keeperLastX + this.keeperCenterSprite.getWidth() / 2) {
						this.keeperJumping = false;
						if (!this.isPlayer1Turn) {
							this.keeperCenterSprite.setRefPixelPosition(keeperX, keeperY);
							this.keeperCenterSprite.setFrame(keeperFrame);
							this.keeperCenterSprite.paint(g);
						} else if (!this.isPlayer2Turn) {
							this.opponentKeeperCenterSprite.setRefPixelPosition(keeperX, keeperY);
							this.opponentKeeperCenterSprite.setFrame(keeperFrame);
							this.opponentKeeperCenterSprite.paint(g);
						}
					} else if (this.ballTargetX <= this.keeperLastX) {
						this.keeperJumping = false;
						if (!this.isPlayer1Turn) {
							this.keeperLeftSprite.setRefPixelPosition(keeperX, keeperY);
							this.keeperLeftSprite.setFrame(keeperFrame);
							this.keeperLeftSprite.paint(g);
						} else if (!this.isPlayer2Turn) {
							this.opponentKeeperLeftSprite.setRefPixelPosition(keeperX, keeperY);
							this.opponentKeeperLeftSprite.setFrame(keeperFrame);
							this.opponentKeeperLeftSprite.paint(g);
						}
					} else {
						this.keeperJumping = true;
						int keeperDrawY = this.keeperY - 25;
						if (!this.isPlayer1Turn) {
							this.keeperRightSprite.setRefPixelPosition(keeperX, keeperDrawY);
							this.keeperRightSprite.setFrame(keeperFrame);
							this.keeperRightSprite.paint(g);
						} else if (!this.isPlayer2Turn) {
							this.opponentKeeperRightSprite.setRefPixelPosition(keeperX, keeperDrawY);
							this.opponentKeeperRightSprite.setFrame(keeperFrame);
							this.opponentKeeperRightSprite.paint(g);
						}
					}
				} else if (this.isPlayer2Turn) {
					// During team 2's kick the key-chosen dive decides the pose. Left uses the
					// left sprite, right uses the centre sprite, and with no key pressed the right
					// sprite is shown raised as a jump.
					if (this.divingLeft) {
						if (!this.isPlayer1Turn) {
							this.keeperLeftSprite.setRefPixelPosition(keeperX, keeperY);
							this.keeperLeftSprite.setFrame(keeperFrame);
							this.keeperLeftSprite.paint(g);
						} else if (!this.isPlayer2Turn) {
							this.opponentKeeperLeftSprite.setRefPixelPosition(keeperX, keeperY);
							this.opponentKeeperLeftSprite.setFrame(keeperFrame);
							this.opponentKeeperLeftSprite.paint(g);
						}
					} else if (this.divingRight) {
						if (!this.isPlayer1Turn) {
							this.keeperCenterSprite.setRefPixelPosition(keeperX, keeperY);
							this.keeperCenterSprite.setFrame(keeperFrame);
							this.keeperCenterSprite.paint(g);
						} else if (!this.isPlayer2Turn) {
							this.opponentKeeperCenterSprite.setRefPixelPosition(keeperX, keeperY);
							this.opponentKeeperCenterSprite.setFrame(keeperFrame);
							this.opponentKeeperCenterSprite.paint(g);
						}
					} else if (!this.divingLeft && !this.divingRight) {
						this.keeperJumping = true;
						int keeperDrawY = this.keeperY - 25;
						if (!this.isPlayer1Turn) {
							this.keeperRightSprite.setRefPixelPosition(keeperX, keeperDrawY);
							this.keeperRightSprite.setFrame(keeperFrame);
							this.keeperRightSprite.paint(g);
						} else if (!this.isPlayer2Turn) {
							this.opponentKeeperRightSprite.setRefPixelPosition(keeperX, keeperDrawY);
							this.opponentKeeperRightSprite.setFrame(keeperFrame);
							this.opponentKeeperRightSprite.paint(g);
						}
					}
				}

				// The dive advances every second frame. A jumping keeper stops at frame 2, and
				// other poses stop at frame 3, which is the last of the 4 keeper frames.
				if (this.keeperJumping) {
					if (keeperFrame < 2 && scrollOffset < 210 && scrollOffset > 60 && frameCounter % 2 == 0 && frameCounter != 0) {
						++keeperFrame;
					}
				} else if (keeperFrame < 3 && scrollOffset < 210 && scrollOffset > 60 && frameCounter % 2 == 0 && frameCounter != 0) {
					++keeperFrame;
				}
			}
		} else {
			if (!this.isPlayer1Turn) {
				this.keeperCenterSprite.setRefPixelPosition(keeperX, keeperY);
				this.keeperCenterSprite.setFrame(0);
				this.keeperCenterSprite.paint(g);
			} else if (!this.isPlayer2Turn) {
				this.opponentKeeperCenterSprite.setRefPixelPosition(keeperX, keeperY);
				this.opponentKeeperCenterSprite.setFrame(0);
				this.opponentKeeperCenterSprite.paint(g);
			}

			// Captured on every frame before the dive starts. The team 1 branch above then
			// compares the shot target with the keeper's last standing x, not its diving x.
			this.keeperLastX = this.keeperX;
			if (!this.shotInProgress) {
				// Keeper paces back and forth inside the goal until the shot starts.
				if (this.keeperX > this.netX + this.keeperCenterSprite.getWidth() / 2 - 5
						+ this.keeperCenterSprite.getWidth() / 4
						&& !this.keeperReturning) {
					// The bounds depend on the keeper width w and the net position. Moving left
					// stops at netX + w/2 - 5 + w/4, and moving right stops at netX + net width +
					// 5 - 2w. The keeperReturning flag flips at each end.
					this.keeperX -= 2;
				} else {
					this.keeperReturning = true;
				}

				if (this.keeperX < this.netX + (this.netSprite.getWidth() + 5 - (this.keeperCenterSprite.getWidth() << 1))
						&& this.keeperReturning) {
					this.keeperX += 2;
				} else {
					this.keeperReturning = false;
				}
			}
		}

	}

	/**
	 * Pauses and stops the timer when the canvas is hidden, so no frames advance while it is off
	 * screen. showNotify does not restart the timer.
	 */
	public final void hideNotify() {
		this.paused = true;
		this.stopTimer();
	}

	public final void showNotify() {
	}

	/**
	 * The warning is raised only when both the width differs from 240 and the height differs from
	 * 320. It is cleared only at exactly 240×320. Sizes that match in one dimension leave the flag
	 * as it was.
	 */
	public final void sizeChanged(int w, int h) {
		if (this.getWidth() != 240 && this.getHeight() != 320) {
			this.stopTimer();
			this.paused = true;
			this.landscapeWarning = true;
		} else if (this.getWidth() == 240 && this.getHeight() == 320) {
			this.landscapeWarning = false;
		}

	}

	/**
	 * Both renders and advances the game. The order of drawing is ground, net, ads, then the
	 * branch for the current state, then the keeper, aim, ball and kicker, and last the footer or
	 * the pause dialog. Most game state changes happen here, once per repaint.
	 */
	public final void paint(Graphics g) {
		g.setFont(MainMenuCanvas.smallFont);
		// The whole screen is cleared to a light cyan, made from red at BACKGROUND_RED, green 255
		// and blue 255, before anything is drawn.
		g.setColor(BACKGROUND_RED, 255, 255);
		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
		// The warning returns early, so no game state advances and the pause dialog is not drawn
		// while the screen has the wrong size.
		if (this.landscapeWarning) {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			g.setFont(MainMenuCanvas.smallFont);
			g.setColor(255, 0, 0);
			int lineOffset = 0;
			for (int index = 0; index < LANDSCAPE_WARNING_LINES.length; index++) {
				g.drawString(LANDSCAPE_WARNING_LINES[index], this.getWidth() / 2, this.getHeight() / 3 + lineOffset, 17);
				lineOffset += MainMenuCanvas.smallFont.getHeight();
			}
			return;
		} else {
			this.groundSprite.setRefPixelPosition(this.groundX, this.groundY);
			this.groundSprite.setFrame(0);
			this.groundSprite.paint(g);
			// The net is forced to its still frame during a save and on the final screen, so it
			// does not keep the ripple from a previous goal.
			if (this.saveAnimating || this.matchOver) {
				this.netFrame = 0;
			}

			this.netSprite.setRefPixelPosition(this.netX, this.netY);
			this.netSprite.setFrame(this.netFrame);
			this.netSprite.paint(g);
			// The net ripples only while a released shot is in the air with barY above 180. Each
			// overlapping frame steps it through frames 0, 1 and 2.
			if (!this.matchOver && this.barY > 180 && !this.saveAnimating && this.shotInProgress && this.ballReleased) {
				if (this.netSprite.collidesWith(this.ballSprite, true)) {
					if (this.netFrame < 2) {
						++this.netFrame;
					} else {
						this.netFrame = 0;
					}

					// Vibration is requested for the first three overlapping frames, while
					// vibrateTicks is 0 to 2. A frame without overlap resets the count. With
					// vibration turned off, Display.vibrate(0) stops any running vibration.
					if (SettingsCanvas.vibrationOn) {
						if (this.vibrateTicks <= 2) {
							StartMidlet.display.vibrate(1000);
						}

						++this.vibrateTicks;
					} else if (!SettingsCanvas.vibrationOn) {
						StartMidlet.display.vibrate(0);
						this.vibrateTicks = 0;
					}
				} else {
					this.vibrateTicks = 0;
				}
			}

			ScreenPainter.paintAds(g, this.screenWidth, this.screenHeight - MainMenuCanvas.smallFont.getHeight());
			g.setClip(0, 0, this.getWidth(), this.getHeight());
			// The final screen and a decided sudden death both draw only the banner and return.
			// Nothing below runs, so the pause dialog and the footer are not drawn.
			if (this.matchOver) {
				this.drawResultsBanner(g);
				return;
			} else if (this.suddenDeath && this.team1TotalGoals != this.team2TotalGoals) {
				// A sudden-death pair that leaves the totals unequal ends the match here. Since
				// resetRound only adds round goals into the totals when a stage changes, this is
				// checked against the totals as they stood after the last stage change.
				this.drawResultsBanner(g);
				return;
			} else if (this.lossAnimating) {
				this.updateKeeper(g);
				this.drawLossAnimation(g);
			} else if (this.saveAnimating) {
				this.drawSaveAnimation(g);
			} else if (this.goalAnimating) {
				this.updateKeeper(g);
				this.drawGoalAnimation(g);
			} else {
				// Decides the outcome once the shot has resolved and no result animation is
				// running. A goal, a save or a miss each set an animation flag, so later frames go
				// to the animation branches above.
				if (!this.saveAnimating && !this.goalAnimating && !this.lossAnimating && this.shotResolved) {
					// A scoring check needs the ball between x 60 and 210 and barY above 180. It
					// also needs either the flight to be no more than 12 frames old or the ball
					// not yet above the keeper's head. Otherwise, after frame 12, the kick counts
					// as a miss.
					if ((this.frameCounter <= 12 || this.ballY > this.keeperY - this.keeperCenterSprite.getHeight())
							&& this.ballX > 60 && this.ballX < 210 && this.barY > 180) {
						// The ball is tested against all six keeper sprites, home and away,
						// wherever each was last placed. A goal needs no keeper overlap plus a net
						// overlap, and with neither the frame passes without a result.
						if (!this.ballSprite.collidesWith(this.keeperLeftSprite, true)
								&& !this.ballSprite.collidesWith(this.opponentKeeperLeftSprite, true)
								&& !this.ballSprite.collidesWith(this.keeperCenterSprite, true)
								&& !this.ballSprite.collidesWith(this.opponentKeeperCenterSprite, true)
								&& !this.ballSprite.collidesWith(this.keeperRightSprite, true)
								&& !this.ballSprite.collidesWith(this.opponentKeeperRightSprite, true)) {
							if (this.netSprite.collidesWith(this.ballSprite, true)) {
								this.recordGoal();
								this.drawGoalAnimation(g);
							}
						} else if (this.isPlayer1Turn) {
							this.recordSave();
							this.drawSaveAnimation(g);
						} else if (this.isPlayer2Turn) {
							// Team 2's shots are judged by the dive chosen with the keys. A touch
							// on the diving sprite counts as a save only when the ball is on the
							// keeper's side of the reference x.
							System.out.println("footballX=" + this.ballX + "Keeper X=" + this.keeperX);
							if (this.divingLeft) {
								if (this.ballSprite.collidesWith(this.keeperLeftSprite, true)) {
									// Diving left saves only a ball whose x is less than keeperX.
									// A touch with the ball further right still counts as a goal.
									if (this.ballX < this.keeperX) {
										this.recordSave();
										this.drawSaveAnimation(g);
									} else {
										this.recordGoal();
										this.drawGoalAnimation(g);
									}
								}
							} else if (this.divingRight) {
								if (this.ballSprite.collidesWith(this.keeperCenterSprite, true)) {
									// Diving right saves only when ballX is more than one ball
									// width past keeperX.
									if (this.ballX > this.keeperX + this.ballSprite.getWidth()) {
										this.recordSave();
										this.drawSaveAnimation(g);
									} else {
										this.recordGoal();
										this.drawGoalAnimation(g);
									}
								}
							} else if (!this.divingLeft && !this.divingRight
									&& this.ballSprite.collidesWith(this.keeperRightSprite, true)) {
								this.recordSave();
								this.drawSaveAnimation(g);
							}
						}
					} else {
						// A miss is recorded in the same way as recordSave and recordGoal. It
						// counts the shot, writes "Loss", plays the save sound and starts the loss
						// animation.
						if (this.frameCounter > 12) {
							this.lossAnimating = true;
							// A ball that has flown beyond either edge of the ground is moved to a
							// fixed point off that side. This gives the loss animation a known
							// place to drift from.
							if (this.ballX > this.groundSprite.getWidth()) {
								this.ballX = this.groundSprite.getWidth() - this.screenWidth - 50;
								this.ballY = -50;
							} else if (this.ballX < 0) {
								this.ballX = -50;
								this.ballY = -20;
							}

							// The miss is written directly here, without a helper. Any change to
							// how results are recorded has to be made in this block as well as in
							// recordSave and recordGoal.
							if (this.isPlayer1Turn) {
								if (this.suddenDeath) {
									this.team1LastResult = "Loss";
								} else if (!this.suddenDeath) {
									this.team1Results[this.team1ShotCount] = "Loss";
								}

								++this.team1ShotCount;
							} else if (this.isPlayer2Turn) {
								if (this.suddenDeath) {
									this.team2LastResult = "Loss";
								} else if (!this.suddenDeath) {
									this.team2Results[this.team2ShotCount] = "Loss";
								}

								++this.team2ShotCount;
							}

							if (FeatureFlags.soundOn) {
								EventTracker.stop(EventTracker.IDLE);
								EventTracker.stop(EventTracker.GOAL);
								this.gameHost.host.owner.settingsScreen.soundPlayer.play(EventTracker.SAVE, 1);
							}

							this.drawLossAnimation(g);
						}
					}
				}

				// The keeper is drawn in every frame of the main branch, including the frames
				// where a result was just recorded above.
				this.updateKeeper(g);
				// Aiming and the power bar run only until the ball is released.
				if (!this.ballReleased) {
					if (this.isPlayer1Turn) {
						g.drawImage(ImageLoader.arrow, this.ballTargetX, this.ballStartY, 20);
					}

					if (!this.shotInProgress) {
						// Aim arrow sweeps right and back; past the screen edge the field scrolls instead.
						if (this.scrollOffset < this.scrollLimit && !this.scrollingLeft) {
							// If the arrow were 10 pixels wide on a 240-wide screen, moving right,
							// the arrow would step from 0 to 230 in 23 moves. From scrollOffset
							// 230 to 280 the scene would shift left 6 times instead, up to the
							// limit of 290.
							if (this.scrollOffset >= this.screenWidth - ImageLoader.arrow.getWidth()) {
								this.groundX -= ImageLoader.arrow.getWidth();
								this.netX -= ImageLoader.arrow.getWidth();
								this.keeperX -= ImageLoader.arrow.getWidth();
								this.kickerX -= ImageLoader.arrow.getWidth();
								this.ballX -= ImageLoader.arrow.getWidth();
							} else {
								this.ballTargetX += ImageLoader.arrow.getWidth();
							}

							this.scrollOffset += ImageLoader.arrow.getWidth();
						} else {
							this.scrollingLeft = true;
						}

						// On the way back the shift test is strict (greater than), so the 6 scene
						// shifts happen at offsets 290 to 240. The arrow then retraces its 23
						// moves, and the scene ends exactly where it started.
						if (this.scrollOffset > 0 && this.scrollingLeft) {
							if (this.scrollOffset > this.screenWidth - ImageLoader.arrow.getWidth()) {
								this.groundX += ImageLoader.arrow.getWidth();
								this.netX += ImageLoader.arrow.getWidth();
								this.keeperX += ImageLoader.arrow.getWidth();
								this.kickerX += ImageLoader.arrow.getWidth();
								this.ballX += ImageLoader.arrow.getWidth();
							} else {
								this.ballTargetX -= ImageLoader.arrow.getWidth();
							}

							this.scrollOffset -= ImageLoader.arrow.getWidth();
						} else {
							this.scrollingLeft = false;
						}

						// Records the offset at the moment aiming stops. The release code then
						// uses it to scroll the view back by 5 pixels per frame while it is above
						// 225.
						this.savedScroll = this.scrollOffset;
					}

					// Only team 1's kicks show the power bar. Team 2's kicks get a fixed barY of
					// 190, which falls in the 14-pixels-per-frame rise band and passes the barY >
					// 180 goal check.
					if (this.isPlayer1Turn) {
						g.drawImage(ImageLoader.colorSwatch, this.sideBarX, this.sideBarTopY, 20);
						g.drawImage(ImageLoader.line, this.sideBarX, this.barY, 20);
						if (this.shotInProgress && !this.ballReleased) {
							// After the first key press the bar climbs one line height per frame
							// up to sideBarTopY, then falls back to barBaseY, repeating until the
							// second press releases the ball.
							if (this.barY > this.sideBarTopY && !this.barReversing) {
								this.barY -= ImageLoader.line.getHeight();
							} else {
								this.barReversing = true;
							}

							if (this.barY < this.barBaseY && this.barReversing) {
								this.barY += ImageLoader.line.getHeight();
							} else {
								this.barReversing = false;
							}
						}
					} else if (this.isPlayer2Turn) {
						this.barY = 190;
					}
				}

				// The ball is drawn at its updated position every frame. Its flight is then
				// advanced for the next frame only after the shot has resolved.
				this.ballSprite.setRefPixelPosition(this.ballX, this.ballY);
				this.ballSprite.setFrame(this.ballFrame);
				this.ballSprite.paint(g);
				if (this.shotResolved) {
					// Ball rises faster the higher the power bar was stopped.
					if (this.barY > 240 && this.barY < 280) {
						// For example, a bar stopped at barY 215 lifts the ball 9 pixels per
						// frame. A barY of 280 or more, or of 140 or less, matches no band and the
						// ball does not rise. The strongest band also moves the scene down 5
						// pixels per frame until groundY reaches -6.
						this.ballY -= 3;
					} else if (this.barY > 230 && this.barY <= 240) {
						this.ballY -= 4;
					} else if (this.barY > 220 && this.barY <= 230) {
						this.ballY -= 6;
					} else if (this.barY > 210 && this.barY <= 220) {
						this.ballY -= 9;
					} else if (this.barY > 200 && this.barY <= 210) {
						this.ballY -= 11;
					} else if (this.barY > 180 && this.barY <= 200) {
						this.ballY -= 14;
					} else if (this.barY > 140 && this.barY <= 180) {
						this.ballY -= 18;
						if (this.groundY < -6) {
							this.groundY += 5;
							this.netY += 5;
							this.keeperY += 5;
							this.kickerY += 5;
						}
					}

					// targetBallX is the ball's x when the kick finished, and scrollOffset is
					// where the aim stopped. Their gap, fixed once per kick by powerCalculated,
					// sets the sideways speed.
					if (this.targetBallX >= this.scrollOffset) {
						if (!this.powerCalculated) {
							// A target to the left of the ball gives a leftward drift from 1 to 6
							// pixels per frame. For example, a gap of 45 moves the ball 3 pixels
							// left each frame.
							this.powerDelta = this.targetBallX - this.scrollOffset;
							this.powerCalculated = true;
						}

						if (this.powerDelta < 10) {
							this.ballX -= 1;
						} else if (this.powerDelta < 30) {
							this.ballX -= 2;
						} else if (this.powerDelta < 50) {
							this.ballX -= 3;
						} else if (this.powerDelta < 70) {
							this.ballX -= 4;
						} else if (this.powerDelta < 90) {
							this.ballX -= 5;
						} else {
							this.ballX -= 6;
						}
					} else if (this.targetBallX < this.scrollOffset) {
						// An aim to the right of the ball gives a gap-based rightward step, larger
						// when the bar reached above 180. For example, a gap of 60 gives powerStep
						// 12 with barY below 180, and 5 otherwise.
						if (!this.powerCalculated) {
							this.powerDelta = this.scrollOffset - this.targetBallX;
							this.powerCalculated = true;
						}

						if (this.powerDelta <= 15) {
							this.ballX += 1;
						} else if (this.powerDelta < 30) {
							this.ballX += 2;
						} else if (this.powerDelta < 50) {
							// In the gap range from 30 up to 50, the step is applied directly and
							// powerStep is not updated. The scene scroll below then uses whatever
							// powerStep value was left from before.
							this.ballX += this.barY < 180 ? 10 : 3;
						} else if (this.powerDelta < 80) {
							this.powerStep = this.barY < 180 ? 12 : 5;
							this.ballX += this.powerStep;
						} else if (this.powerDelta < 100) {
							this.powerStep = this.barY < 180 ? 14 : 8;
							this.ballX += this.powerStep;
						} else if (this.powerDelta < 120) {
							this.powerStep = this.barY < 180 ? 16 : 9;
							this.ballX += this.powerStep;
						} else if (this.powerDelta < 140) {
							this.powerStep = this.barY < 180 ? 18 : 10;
							this.ballX += this.powerStep;
						} else if (this.powerDelta < 160) {
							this.powerStep = this.barY < 180 ? 20 : 11;
							this.ballX += this.powerStep;
						} else if (this.powerDelta < 180) {
							this.powerStep = this.barY < 180 ? 22 : 12;
							this.ballX += this.powerStep;
						} else if (this.powerDelta < 200) {
							this.powerStep = this.barY < 180 ? 24 : 14;
							this.ballX += this.powerStep;
						} else if (this.powerDelta < 220) {
							this.powerStep = this.barY < 180 ? 26 : 15;
							this.ballX += this.powerStep;
						} else if (this.powerDelta < 240) {
							this.powerStep = this.barY < 180 ? 28 : 16;
							this.ballX += this.powerStep;
						} else {
							this.powerStep = this.barY < 180 ? 30 : 18;
							this.ballX += this.powerStep;
						}
					}

					// A far-right aim scrolls the scene left by the same powerStep each frame,
					// following the ball. It stops once the ground's right edge is within 25
					// pixels of the screen edge.
					if (this.scrollOffset >= 210 && this.frameCounter > 2
							&& this.groundX > this.screenWidth - this.groundSprite.getWidth() + 25) {
						this.groundX -= this.powerStep;
						this.netX -= this.powerStep;
						this.keeperX -= this.powerStep;
						this.kickerX -= this.powerStep;
					}

					// A far-left aim scrolls the scene right instead. Aims between 31 and 60 move
					// it 8 pixels per frame until groundX reaches -15. Aims from 0 to 30 move it
					// 14 pixels per frame while groundX is below -20.
					if (this.scrollOffset <= 60 && this.scrollOffset > 30 && this.frameCounter > 2) {
						if (this.groundX < -15) {
							this.groundX += 8;
							this.netX += 8;
							this.keeperX += 8;
							this.kickerX += 8;
						}
					} else if (this.scrollOffset <= 30 && this.scrollOffset >= 0 && this.frameCounter > 2
							&& this.groundX < -20) {
						this.groundX += 14;
						this.netX += 14;
						this.keeperX += 14;
						this.kickerX += 14;
					}

					// frameCounter counts the frames of flight. It gates the 12-frame miss rule,
					// the keeper dive timing and the ball spin, which advances every second frame
					// up to the last of its 8 frames.
					++this.frameCounter;
					if (this.frameCounter % 2 == 0 && this.ballFrame < 7) {
						++this.ballFrame;
					}
				}

				try {
					// Before release the kicker stands in frame 0 of the first pose. After
					// release, scrollOffset above 75 picks the second kicking strip. kickFrame is
					// clamped to 0..6 before drawing because it is set to -1 and can climb to 7.
					if (!this.ballReleased) {
						if (this.isPlayer1Turn) {
							this.kickerPoseSprite.setRefPixelPosition(kickerX, kickerY);
							this.kickerPoseSprite.setFrame(0);
							this.kickerPoseSprite.paint(g);
						} else if (this.isPlayer2Turn) {
							this.opponentKickerPoseSprite.setRefPixelPosition(kickerX, kickerY);
							this.opponentKickerPoseSprite.setFrame(0);
							this.opponentKickerPoseSprite.paint(g);
						}
					} else if (this.scrollOffset > 75) {
						if (this.kickFrame < 0) {
							this.kickFrame = 0;
						}

						if (this.kickFrame > 6) {
							this.kickFrame = 6;
						}

						if (this.isPlayer1Turn) {
							this.kickerPose2Sprite.setRefPixelPosition(kickerX, kickerY);
							this.kickerPose2Sprite.setFrame(this.kickFrame);
							this.kickerPose2Sprite.paint(g);
						} else if (this.isPlayer2Turn) {
							this.opponentKickerPose2Sprite.setRefPixelPosition(kickerX, kickerY);
							this.opponentKickerPose2Sprite.setFrame(this.kickFrame);
							this.opponentKickerPose2Sprite.paint(g);
						}
					} else {
						if (this.kickFrame < 0) {
							this.kickFrame = 0;
						}

						if (this.kickFrame > 6) {
							this.kickFrame = 6;
						}

						if (this.isPlayer1Turn) {
							this.kickerPoseSprite.setRefPixelPosition(kickerX, kickerY);
							this.kickerPoseSprite.setFrame(this.kickFrame);
							this.kickerPoseSprite.paint(g);
						} else if (this.isPlayer2Turn) {
							this.opponentKickerPoseSprite.setRefPixelPosition(kickerX, kickerY);
							this.opponentKickerPoseSprite.setFrame(this.kickFrame);
							this.opponentKickerPoseSprite.paint(g);
						}
					}

					// The release sequence runs in a fixed order: first the view scrolls back,
					// then the kick plays frame by frame, and only after that does the shot
					// resolve and the ball start to fly.
					if (this.ballReleased && this.shotInProgress) {
						if (this.resetPending) {
							// The reset flag restarts the kick from -1. The increment later in
							// this frame brings it to 0, so the first visible kick frame is 0.
							this.kickFrame = -1;
							this.resetPending = false;
						}

						// While the saved aim offset is above 225, the whole scene, the ball
						// included, shifts right by 5 pixels per frame. Only after that does the
						// kick start.
						if (!this.scrollSettled) {
							if (this.savedScroll > 225) {
								this.groundX += 5;
								this.netX += 5;
								this.keeperX += 5;
								this.kickerX += 5;
								this.ballX += 5;
								this.savedScroll -= 5;
							} else {
								this.scrollSettled = true;
								this.savedScroll = this.scrollOffset;
							}
						}

						// After kick frame 6 the shot resolves. The ball's current x is fixed as
						// targetBallX for the flight gap, and kickFrame moves to 7 so that this
						// branch does not run again.
						if (!this.shotResolved && this.scrollSettled) {
							if (this.kickFrame < 6) {
								++this.kickFrame;
							} else {
								this.shotResolved = true;
								this.targetBallX = this.ballX;
								++this.kickFrame;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Only team 2's kicks are started by the timeout. Team 1's kicks wait for the key
				// presses.
				if (this.isPlayer2Turn) {
					this.checkShotTimeout();
				}
			}
		}

		// The pause dialog is rebuilt and drawn over the scene on every paused frame. Otherwise
		// the footer is drawn.
		if (this.paused) {
			this.backDialog.initItems();
			this.backDialog.drawDialog(g);
		} else {
			g.setColor(255, 255, 255);
			g.setFont(MainMenuCanvas.smallFont);
			if (this.isPlayer1Turn) {
				// Anchor 36 is Graphics.BOTTOM | LEFT. The kicking team's name is drawn one line
				// above the bottom edge, which leaves room for the hint on the last line.
				g.drawString(TeamSelectCanvas.team1Name, 0, this.screenHeight - MainMenuCanvas.smallFont.getHeight(), 36);
			} else if (this.isPlayer2Turn) {
				g.drawString(TeamSelectCanvas.team2Name, 0, this.screenHeight - MainMenuCanvas.smallFont.getHeight(), 36);
				if (this.animationTicks <= 1 && !this.shotResolved) {
					g.drawString("Press 4 or 6 to save", 0, this.screenHeight, 36);
				}
			}

			g.setFont(MainMenuCanvas.boldFont);
			// Anchor 40 is Graphics.BOTTOM | RIGHT, so the label sits in the lower right corner.
			g.drawString("Main Menu", this.screenWidth, this.screenHeight, 40);
			g.setFont(MainMenuCanvas.smallFont);
		}
	}

	/**
	 * Starts team 2's kick once more than SHOT_TIMEOUT_TICKS idle frames have passed without a
	 * shot. aimComputerShot also calls it, setting idleTicks to 100 so that it fires at once.
	 */
	private void checkShotTimeout() {
		if (!this.shotInProgress && !this.ballReleased) {
			++this.idleTicks;
			if (this.idleTicks > SHOT_TIMEOUT_TICKS) {
				// Computer shooter picks a side from the shot number unless an aim was already set.
				if (!this.aimLocked) {
					// Shot numbers 1, 3 and 4 aim at 190, and numbers 0, 2 and 5 aim at 90. For
					// any other count the earlier values stay, which after resetRound means 0.
					if (this.team2ShotCount != 1 && this.team2ShotCount != 3 && this.team2ShotCount != 4) {
						if (this.team2ShotCount == 0 || this.team2ShotCount == 2 || this.team2ShotCount == 5) {
							this.ballTargetX = 90;
							this.scrollOffset = 90;
						}
					} else {
						this.ballTargetX = 190;
						this.scrollOffset = 190;
					}
				}

				// Setting both flags together skips the power bar, so the ball leaves on the next
				// frames with the barY of 190 fixed for team 2's kicks.
				this.shotInProgress = true;
				this.ballReleased = true;
				this.idleTicks = 0;
				if (this.aimLocked) {
					this.aimLocked = false;
				}
			}
		}

	}

	/**
	 * Runs on the first dive key of team 2's kick. It picks the shot target from the shot number,
	 * and on shot 0 also from the sudden-death stage. It then locks the aim and fires at once.
	 * Counts above 4 keep the previous target.
	 */
	private void aimComputerShot() {
		if (!this.aimLocked) {
			if (this.team2ShotCount == 0) {
				if (this.round3Active) {
					this.ballTargetX = 165;
					this.scrollOffset = 165;
				} else if (this.round4Active) {
					this.ballTargetX = 145;
					this.scrollOffset = 145;
				} else {
					this.ballTargetX = 115;
					this.scrollOffset = 115;
				}
			} else if (this.team2ShotCount == 1) {
				this.ballTargetX = 165;
				this.scrollOffset = 165;
			} else if (this.team2ShotCount == 2) {
				this.ballTargetX = 155;
				this.scrollOffset = 155;
			} else if (this.team2ShotCount == 3) {
				this.ballTargetX = 120;
				this.scrollOffset = 120;
			} else if (this.team2ShotCount == 4) {
				this.ballTargetX = 130;
				this.scrollOffset = 130;
			}

			// The lock makes checkShotTimeout keep this target instead of choosing its own, and
			// stops later dive keys in the same kick from choosing again. checkShotTimeout clears
			// the lock once the shot starts.
			this.aimLocked = true;
			this.idleTicks = 100;
			this.checkShotTimeout();
		}

	}

	/**
	 * Handles every key. Almost every key first clears the ad focus. The switch then acts, and
	 * every key ends with a repaint, so a key press shows its effect without waiting for the
	 * timer.
	 */
	public final void keyPressed(int keyCode) {
		// Only the fire keys, -5 and 53 (Canvas.KEY_NUM5), keep the ad focus, so that they can
		// open a focused ad.
		if (keyCode != -5 && keyCode != 53) {
			UserInterface.setTopAdFocused(false);
			UserInterface.setBottomAdFocused(false);
		}

		switch (keyCode) {
			// Pauses only when the match is running and no released shot is in flight. stopTimer
			// freezes the frames behind the dialog.
			case -7:
				if (!this.matchOver && (!this.shotInProgress || !this.ballReleased) && !this.paused) {
					this.paused = true;
					this.stopTimer();
				}
				break;
			// Outside a shot, this key leaves the game only while paused. It shows the menu,
			// resets the host's selection, stops the timer and the sounds and changes the display.
			// During team 1's released shot, with no pause, it clears the shot flags.
			case -6:
				if (!this.matchOver) {
					System.out.println(">>>>>>>>RESEET TEST3333333331");
					if (!this.shotInProgress && !this.ballReleased) {
						System.out.println(">>>>>>>>RESEET TEST2222222222");
						if (this.paused) {
							MainMenuCanvas.showMenu();
							this.gameHost.host.resetSelection();
							this.stopTimer();
							this.paused = false;
							if (FeatureFlags.soundOn) {
								EventTracker.stop(EventTracker.SAVE);
								EventTracker.stop(EventTracker.GOAL);
								EventTracker.stop(EventTracker.IDLE);
							}

							this.showScreen(this.gameHost.host.owner);
						}
						break;
					}

					if (!this.matchOver) {
						System.out.println(">>>>>>>>RESEET TEST111111");
						if (!this.paused && this.isPlayer1Turn && this.shotInProgress && this.ballReleased) {
							this.shotInProgress = false;
							this.ballReleased = false;
						}
					}
				}
				break;
			// When no ad has focus, or ads are inactive, the fire key acts on the game. Otherwise
			// it opens whichever ad is focused. A paused game also forwards the key to the dialog.
			case -5:
			case 53:
				if (!UserInterface.isTopAdFocused() && !UserInterface.isBottomAdFocused() || !UserInterface.isAdsActive()) {
					if (!this.matchOver) {
						// After a kick finishes, this press restarts the timer. Each next press in
						// team 1's kick first starts the power bar and then releases the ball.
						if (this.readyToStart) {
							this.startTimer();
							this.readyToStart = false;
						} else if (!this.shotInProgress && this.isPlayer1Turn) {
							this.shotInProgress = true;
							if (this.isPlayer2Turn) {
								this.ballReleased = true;
							}
						} else if (this.shotInProgress && !this.ballReleased && this.isPlayer1Turn) {
							this.ballReleased = true;
						}
					}
				} else if (UserInterface.isBottomAdFocused()) {
					MainMenuCanvas.openBottomAd();
				} else if (UserInterface.isTopAdFocused()) {
					MainMenuCanvas.openTopAd();
				}

				if (this.paused) {
					this.backDialog.handleKey(keyCode);
				}
				break;
			// 54 is Canvas.KEY_NUM6 and 52 is KEY_NUM4. During team 2's kick they choose the dive
			// side, and the first one also fires the shot through aimComputerShot.
			case -4:
			case 54:
				if (!this.matchOver && this.isPlayer2Turn) {
					this.divingRight = true;
					this.divingLeft = false;
					this.aimComputerShot();
				}
				break;
			case -3:
			case 52:
				if (!this.matchOver && this.isPlayer2Turn) {
					this.divingLeft = true;
					this.divingRight = false;
					this.aimComputerShot();
				}
				break;
			case -2:
				// skipAdFocus flips on every up or down press, and the ad only takes focus when it
				// was false. Repeated presses therefore focus the ad on every other press.
				if (UserInterface.hasBottomAd() && !this.skipAdFocus && !this.paused) {
					UserInterface.setBottomAdFocused(true);
					UserInterface.setTopAdFocused(false);
				}

				this.skipAdFocus = !this.skipAdFocus;
				if (this.paused) {
					this.backDialog.handleKey(keyCode);
				}
				break;
			case -1:
				if (UserInterface.hasTopAd() && !this.skipAdFocus && !this.paused) {
					UserInterface.setTopAdFocused(true);
					UserInterface.setBottomAdFocused(false);
				}

				this.skipAdFocus = !this.skipAdFocus;
				if (this.paused) {
					this.backDialog.handleKey(keyCode);
				}
		}

		this.refresh();
	}

	public final void showScreen(Displayable newDisplayable) {
		StartMidlet.setCurrentDisplay(newDisplayable);
	}

	public final void refresh() {
		this.repaint();
	}

	/**
	 * Schedules a GameTickTask on this canvas every 100 ms after a 100 ms delay. The null check
	 * keeps more than one timer from running at once.
	 */
	public final void startTimer() {
		if (this.frameTimer == null) {
			this.frameTimer = new Timer();
			this.frameTimer.schedule(new GameTickTask(this), 100L, 100L);
		}

	}

	/**
	 * Cancelling and clearing the field lets startTimer create a fresh Timer, since a cancelled
	 * java.util.Timer cannot schedule again.
	 */
	public final void stopTimer() {
		if (this.frameTimer != null) {
			this.frameTimer.cancel();
			this.frameTimer = null;
			System.gc();
		}

	}

	private int screenWidth = 0;
	private int screenHeight = 0;
	private int ballX;
	private int ballY;
	private int kickerX;
	private int kickerY;
	private int keeperX;
	private int keeperY;
	/**
	 * The arrow's x on screen while aiming. It moves only inside the visible part of the sweep,
	 * and the scene scrolls once scrollOffset passes the edge.
	 */
	private int ballTargetX = 0;
	private int ballStartY = 0;
	private Timer frameTimer;
	private Sprite netSprite;
	private Sprite keeperLeftSprite;
	private Sprite keeperCenterSprite;
	private Sprite keeperRightSprite;
	private Sprite ballSprite;
	private Sprite kickerPoseSprite;
	private Sprite kickerPose2Sprite;
	private Sprite groundSprite;
	private Sprite happySprite;
	private Sprite sadSprite;
	private Sprite opponentKeeperLeftSprite;
	private Sprite opponentKeeperCenterSprite;
	private Sprite opponentKeeperRightSprite;
	private Sprite opponentKickerPoseSprite;
	private Sprite opponentKickerPose2Sprite;
	private Sprite opponentHappySprite;
	private Sprite opponentSadSprite;
	private int keeperFrame = 0;
	private int kickFrame = 0;
	private int ballFrame = 0;
	private boolean resetPending = false;
	private boolean shotResolved = false;
	private int sideBarTopY = 0;
	private int sideBarX = 0;
	private int groundX = 0;
	private int groundY = 0;
	private int barBaseY;
	/**
	 * The power bar marker's y. Lower values mean a stronger shot. It also gates the net ripple
	 * and the scoring check at 180.
	 */
	private int barY;
	private int netX;
	private int netY;
	/**
	 * Total aim travel, including the part shown by scrolling the scene. It later sets the ball's
	 * sideways gap and the camera moves during flight.
	 */
	private int scrollOffset = 0;
	private boolean scrollingLeft = false;
	private boolean barReversing = false;
	private boolean shotInProgress = false;
	private boolean ballReleased = false;
	private boolean readyToStart = false;
	private int frameCounter = 0;
	private int scrollLimit;
	private int keeperLastX = 0;
	public boolean isPlayer1Turn = true;
	public boolean isPlayer2Turn = false;
	private int team1ShotCount = 0;
	private int team2ShotCount = 0;
	/**
	 * A working copy of the aim offset, counted down by 5 per frame while the view scrolls back
	 * after release.
	 */
	private int savedScroll = 0;
	private int netFrame = 0;
	public boolean paused = false;
	private int resultTicks = 0;
	private int team1RoundGoals = 0;
	private int team2RoundGoals = 0;
	private int vibrateTicks = 0;
	private boolean powerCalculated = false;
	/**
	 * The gap between the ball's x at kick time and the aim offset. It is computed once per kick
	 * and picks the sideways speed band.
	 */
	private int powerDelta = 0;
	/**
	 * The ball's x at the moment the kick animation finished. It is compared with scrollOffset to
	 * choose the flight direction.
	 */
	private int targetBallX = 0;
	private int powerStep = 0;
	private boolean scrollSettled = false;
	private boolean keeperJumping = false;
	private boolean keeperReturning = false;
	/**
	 * Per-shot outcomes for the five regular shots: "Goal", "Save" or "Loss". They are filled by
	 * index as each team's shot count grows.
	 */
	private String[] team1Results;
	private String[] team2Results;
	/**
	 * The outcome of a team's latest sudden-death shot. It is cleared at each stage change and
	 * must not be null when drawResultsTable runs in sudden death.
	 */
	private String team1LastResult;
	private String team2LastResult;
	private int team1TotalGoals = 0;
	private int team2TotalGoals = 0;
	private boolean suddenDeath = false;
	private boolean round3Active = false;
	private boolean round4Active = false;
	private boolean round5Active = false;
	private boolean matchOver = false;
	public PlayerSelectCanvas gameHost;
	private boolean divingLeft = false;
	private boolean divingRight = false;
	private boolean saveAnimating = false;
	private boolean goalAnimating = false;
	private boolean lossAnimating = false;
	private int animationTicks = 0;
	private int animationFrame = 0;
	private boolean landscapeWarning = false;
	private int idleTicks = 0;
	private boolean aimLocked = false;
	/**
	 * Toggled by each up or down key, so ad focus is taken only on alternating presses.
	 */
	private boolean skipAdFocus;
	/**
	 * Frame counts for each image strip. Changing one changes the frame width that Sprite cuts,
	 * and it must still cover the highest frame index paint sets.
	 */
	private static final int NET_ANIMATION_FRAMES = 4;
	private static final int HOME_KEEPER_LEFT_FRAMES = 4;
	private static final int HOME_KEEPER_CENTER_FRAMES = 4;
	private static final int HOME_KEEPER_RIGHT_FRAMES = 4;
	private static final int HOME_KICKER_POSE1_FRAMES = 7;
	private static final int HOME_KICKER_POSE2_FRAMES = 7;
	private static final int HOME_HAPPY_FRAMES = 7;
	private static final int HOME_SAD_FRAMES = 7;
	private static final int AWAY_KEEPER_LEFT_FRAMES = 4;
	private static final int AWAY_KEEPER_CENTER_FRAMES = 4;
	private static final int AWAY_KEEPER_RIGHT_FRAMES = 4;
	private static final int AWAY_KICKER_POSE1_FRAMES = 7;
	private static final int AWAY_KICKER_POSE2_FRAMES = 7;
	private static final int AWAY_HAPPY_FRAMES = 7;
	private static final int AWAY_SAD_FRAMES = 7;
	/**
	 * The number of idle frames team 2's kick waits before it fires by itself.
	 */
	private static final int SHOT_TIMEOUT_TICKS = 50;
	private static final String[] LANDSCAPE_WARNING_LINES;
	static final int BACKGROUND_RED = 255;
	static final int GRID_LINE_RED = 225;

	static {
		// Shown one per small-font line, centred from a third of the way down, whenever the canvas
		// is not at the 240×320 size that sizeChanged checks.
		LANDSCAPE_WARNING_LINES = new String[] { "This application does not", " support Landscape mode.",
				"Please shift your device.", "to Portrait mode." };
	}
}
