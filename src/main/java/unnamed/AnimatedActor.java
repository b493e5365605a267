package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite driven by a state constant. updateState is meant to run once per tick, moving the
 * sprite and advancing its frame.
 */
public final class AnimatedActor extends Sprite {

	// state constants
	// ......................................................................

	private final static int

		IDLE = 0,
		WALKING = 1,
		JUMPING = 2,
		FALLING = 3,
		ATTACKING = 4,
		DYING = 5,
		HURTING = 6;

	// the states as GameplayScreen reads them
	public final static int

		STATE_IDLE = IDLE,
		STATE_WALK = WALKING,
		STATE_UP = JUMPING,
		STATE_DOWN = FALLING,
		STATE_DEAD = DYING,
		// Read right after hurt(), which leaves only ATTACKING and DYING as they are: a pickup then
		// bounces the dog and a rocket starts a boost, and neither cuts a boost that runs.
		STATE_HURT = ATTACKING;


	// instance variables
	// ......................................................................

	private int state;															// current state of this actor
	private int direction;														// character's movement direction

	private int baseSpeed, speed;												// character's vertical speed
	private int verticalOffset = 0;											// vertical step added to the y position each update
	private int jumpHeight;														// character's jump height
	private int horizontalStep;													// horizontal step per update


	// framesets
	// ......................................................................

	private final static int[] idleFrames =
		{0, 1};

	private final static int[] walkFrames =
		{2, 3, 4, 5, 6};

	private final static int[] jumpFrames =
		{5, 6, 7, 7, 7, 7, 7, 7, 7, 6, 6, 6};

	private final static int[] fallFrames =
		{3};

	private final static int[] attackFrames =
		{8, 8, 9, 9};

	private final static int[] deathFrames =
		{10, 11, 12, 13, 14, 15, 16};

	private int frameWidth;

	// instance methods
	// ......................................................................

	// constructor based on sprite constructor
	public AnimatedActor (Image sourceImage,
						  int frameWidth,
						  int frameHeight ) {
		super(sourceImage, frameWidth, frameHeight);

		this.frameWidth = frameWidth;
		// baseSpeed is still 0 here. speed takes it only when reset, jump or land runs, so
		// setBaseSpeed must come before those.
		this.speed = this.baseSpeed;
		defineCollisionRectangle(0, 0, frameWidth, frameHeight);

		reset();
		this.direction = 1;											// move right by default

	}

	public final int getState() {
		return state;
	}

	public final void updateState() {
		// only adjust state
		if ( state == FALLING ||
			state == JUMPING ) {

			// A jump starts the offset at -jumpHeight and adds speed each update; the actor rises
			// while the offset is negative. With -27 and speed 3, the offset reaches 0 on the
			// ninth update and the state switches to FALLING.
			verticalOffset += this.speed;				// adjust character's y-position

			// first enforce the boundary, to ensure the normal fall transition will float
			// correctly

			if ( verticalOffset >= 0 &&
				state != FALLING )  {
				state = FALLING;
				setFrameSequence( fallFrames );

			}

			// over compensate for leniency
			if ( verticalOffset >= FixedMath.multiply( jumpHeight,
													   FixedMath.parseFixed( "1.25" ) ) ) {

				// Falling past the cap turns into the death sequence. After it, the DYING block
				// adds speed 0, so the actor sinks by an offset of 1 each update.
				verticalOffset =
					FixedMath.multiply( jumpHeight,
										FixedMath.parseFixed( "1.25" ) );

				// enforce the boundary
				if ( state != DYING ) {
					state = DYING;
					setFrameSequence( deathFrames );
					verticalOffset = 1;
					speed = 0;
				}
			}



			// set character's new position
			if ( direction == -1 ) setPosition( FixedMath.subtract( getX(), horizontalStep ),
												FixedMath.add( getY(), verticalOffset ) );
			else if ( direction == 1 ) setPosition( FixedMath.add( getX(), horizontalStep ),
													FixedMath.add( getY(), verticalOffset ) );

		}

		// Speed is 0 while attacking, so the offset set by attack() is applied unchanged every
		// update.
		if ( state == ATTACKING ) {

			// keep moving horizontally while attacking
			if ( direction == -1 ) setPosition( FixedMath.subtract( getX(), horizontalStep ),
												FixedMath.add( getY(), verticalOffset ) );
			else if ( direction == 1 ) setPosition( FixedMath.add( getX(), horizontalStep ),
													FixedMath.add( getY(), verticalOffset ) );
		}

		if ( this.state == DYING ) {
			verticalOffset += this.speed;					// increase vertical offset
			setPosition( getX(),
						 FixedMath.add( getY(), verticalOffset ) );
		}

		// The frame advances in every state, including IDLE.
		nextFrame();
	}
	
	public final void moveRight() {
		// return if character is dying
		if ( state == DYING ) return;

		// update direction and pivot sprite

		if ( direction == -1 ) {
			// The flip is paired with a half-frame shift, and moveLeft shifts the same amount the
			// other way.
			setTransform( Sprite.TRANS_NONE );

			setPosition( getX() - frameWidth/2, getY() );
		}

		this.direction = 1;

		// start walking
		if ( state == IDLE ) {
			state = WALKING;
			setFrameSequence( walkFrames );
		}

		// advance horizontally
		if ( state == WALKING ) {

			setPosition( FixedMath.add( getX(), this.horizontalStep ), getY() );
		}

	}

	public final void moveLeft() {
		// return if character is dying
		if ( state == DYING ) return;

		// update direction and pivot sprite
		if ( direction == 1 ) {
			setTransform( Sprite.TRANS_MIRROR );

			setPosition( getX() + frameWidth/2, getY() );
		}

		this.direction = -1;

		// start walking
		if ( state == IDLE ) {
			state = WALKING;
			setFrameSequence( walkFrames );
		}

		// advance horizontally
		if ( state == WALKING ) {

			setPosition( FixedMath.subtract( getX(), this.horizontalStep ), getY() );
		}

	}

	// translate the character upward, reset to normal fall transition after jump cycle
	public final void jump() {

		// change state to jump
		if ( state != JUMPING &&
			 state != FALLING &&
			 state != ATTACKING &&
			 state != DYING ) {
			// There is no jump while airborne, attacking or dying. IDLE, WALKING and HURTING may
			// jump.
			state = JUMPING;
			setFrameSequence( jumpFrames );
			verticalOffset = -jumpHeight;
			speed = this.baseSpeed;

		}
	}

	public final void attack() {

		// return if in the middle of attack to avoid frame artifacts, or if dying
		if ( state == ATTACKING || state == DYING ) return;

		setFrameSequence ( attackFrames );
		state = ATTACKING;
		speed = 0;

		verticalOffset = -jumpHeight;

	}

	// switch from attacking back to a jump
	public final void land() {
		if ( state != ATTACKING ) return;												// only land if attacking
		state = JUMPING;
		setFrameSequence( jumpFrames );
		verticalOffset = -jumpHeight;
		speed = this.baseSpeed;
	}

	// reset the character back to idle
	public final void reset() {
		setFrameSequence( idleFrames );
		state = IDLE;
		verticalOffset = 0;
		speed = this.baseSpeed;
	}

	public final void hurt() {
		// do not interrupt other actions
		if ( state != HURTING &&
			 state != ATTACKING &&
			 state != DYING ) {
			// HURTING sets no frame sequence and no movement; it is left only through reset, jump
			// or attack.
			state = HURTING;
		}
	}

	public final int getVerticalOffset() {
		return verticalOffset;
	}

	/**
	 * Sets the base vertical speed per update.
	 */
	public final void setBaseSpeed( int baseSpeed ) {
		this.baseSpeed = baseSpeed;
	}

	public final void setJumpHeight( int jumpHeight ) {
		this.jumpHeight = jumpHeight;
	}

	public final void setHorizontalStep( int horizontalStep ) {
		this.horizontalStep = horizontalStep;
	}

}
