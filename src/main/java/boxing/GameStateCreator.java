/*
 * Converts game state between a live Match, a GameState object and the fixed-size byte packet laid
 * out in the protocol comment. getGameState(Match) samples both boxers, the referee and the time
 * keeper into a fresh GameState. packageGameState writes a state into one reusable packet array,
 * and getGameState(byte[]) reads a packet back into a new GameState. The writer's and reader's
 * byte offsets must stay in step.
 */
package boxing;

public class GameStateCreator {

	/**
	 * Every packageGameState call reuses this buffer, so the returned array is overwritten by the
	 * next call; callers must send or copy it first. Its size, from Constants, must reach index
	 * 34.
	 */
	private byte[] statePacket = new byte[ Constants.GAMESTATE_PACKET_SIZE ];

	// Protocol GAME_STATE:
	// boxer x1: 2 bytes (int)
	// boxer x2: 2 bytes
	// moveid boxer1: 1 byte
	// partial moveid boxer1: 1 byte
	// moveid boxer2: 1 byte
	// partial moveid boxer2: 1 byte
	// face1 1 byte
	// face2 1 byte
	// headEnergy1 1 byte
	// headEnergy2 1 byte
	// isFront1 1 byte
	// isFront2 1 byte
	// seconds 1 byte
	// strength1 1 byte
	// strength2 1 byte
	// count1+down_times1 1 byte
	// count2+down_times2 1 byte
	// flags 1 byte
	// 0x01 matchOver
	// 0x02 ioerror
	// 0x04 breakMode
	// 0x08 roundOver
	// 0x10 newRound
	// 0x20 isNewRoundStarted
	// round 1 byte
	// sequence 2 bytes (low byte first)
	// sound flags 1 byte
	// 0x01 hit_high
	// 0x02 hit_low
	// 0x04 blocked
	// bodyEnergy1 1 byte
	// bodyEnergy2 1 byte
	// command1 1 byte
	// cmd_value1 1 byte
	// command2 1 byte
	// cmd_value2 1 byte
	// stamina1 1 byte
	// stamina2 1 byte

	public byte[] packageGameState( int sequence, Match match, boolean ioerror )
	{
		return packageGameState( sequence, getGameState( match ), ioerror );
	}

	/**
	 * Offsets 8, 9 and 23 are never written here.
	 */
	public byte[] packageGameState( int sequence, GameState state,
			boolean ioerror )
	{
		// transform statePacket data

		byte [] b = intToBytes.intToBytes( state.boxer1Pos );
		// Positions take two bytes, high byte first, matching the reader's
		// buffer[0]*256+buffer[1]; a position of 300 goes out as 1 and 44.
		byte boxerx1HighByte = b[ 0 ], boxerx1LowByte = b[ 1 ];
		b = intToBytes.intToBytes( state.boxer2Pos );
		byte boxerx2HighByte = b[ 0 ], boxerx2LowByte = b[ 1 ];

		statePacket[ 0 ] = boxerx1HighByte;
		statePacket[ 1 ] = boxerx1LowByte;

		statePacket[ 2 ] = boxerx2HighByte;
		statePacket[ 3 ] = boxerx2LowByte;

		statePacket[ 4 ] = ( byte ) ( state.boxer1MoveId );
		statePacket[ 5 ] = ( byte ) ( state.boxer1PartialMoveId );
		statePacket[ 6 ] = ( byte ) ( state.boxer2MoveId );
		statePacket[ 7 ] = ( byte ) ( state.boxer2PartialMoveId );

		statePacket[ 10 ] = ( byte ) ( state.face1 );
		statePacket[ 11 ] = ( byte ) ( state.face2 );

		statePacket[ 12 ] = ( byte ) ( state.headEnergy1 );
		statePacket[ 13 ] = ( byte ) ( state.headEnergy2 );

		int front1 = 0;

		int front2 = 0;

		if ( state.isFront1 ) {
			front1 = 1;
		}
		if ( state.isFront2 ) {
			front2 = 1;
		}

		statePacket[ 14 ] = ( byte ) ( front1 );
		statePacket[ 15 ] = ( byte ) ( front2 );

		// These are cast to one byte, and the reader masks them, so they read back in 0..255.
		statePacket[ 16 ] = ( byte ) ( state.seconds );
		statePacket[ 17 ] = ( byte ) state.strength1;
		statePacket[ 18 ] = ( byte ) state.strength2;

		// Count takes the low four bits and down_times the high four. Count 12 with 2 knockdowns
		// gives 12 + 32 = 44, which reads back as 44 & 0x0F = 12 and 44 >> 4 = 2. Each part must
		// stay within 0..15 to round-trip.
		int p = state.count1 + ( state.down_times1 << 4 );
		statePacket[ 19 ] = ( byte ) p;
		p = state.count2 + ( state.down_times2 << 4 );
		statePacket[ 20 ] = ( byte ) p;

		int flags = 0;

		// matchOver takes precedence: when the match is over, bit 0x02 stays clear even if ioerror
		// is true.
		if ( state.matchOver ) { // set bit
			flags |= 1;
		}
		else if ( ioerror )
			flags |= 2;

		if ( state.breakMode ) {
			flags |= 4;
		}

		if ( state.roundOver ) {
			flags |= 8;
		}

		if ( state.newRound )
			flags |= 0x10;

		if ( state.isNewRoundStarted )
			flags |= 0x20;

		statePacket[ 21 ] = ( byte ) flags;

		statePacket[ 22 ] = ( byte ) state.round;

		// Sequence is stored low byte at 24 and high byte at 25. For 513 that gives 1 then 2, and
		// the reader rebuilds 2*256+1.
		b = intToBytes.intToBytes( sequence );
		statePacket[ 24 ] = b[ 1 ];
		statePacket[25]=b[0];

		int sound_flags = 0;
		if (state.sounds_hit_high)
			sound_flags |= 1;
		if (state.sounds_hit_low)
			sound_flags |= 2;
		if (state.sounds_blocked)
			sound_flags |= 4;

		statePacket[26] = (byte)sound_flags;
		statePacket[ 27 ] = ( byte ) ( state.bodyEnergy1 );
		statePacket[ 28 ] = ( byte ) ( state.bodyEnergy2 );
		statePacket[29]=(byte)(state.command1);
		statePacket[30]=(byte)(state.cmd_value1);
		statePacket[31]=(byte)(state.command2);
		statePacket[32]=(byte)(state.cmd_value2);
		statePacket[33]=(byte)(state.stamina1);
		statePacket[34]=(byte)(state.stamina2);
		
		return statePacket;
	}

	public GameState getGameState( byte[] buffer ) {

		GameState gameState = new GameState();

		gameState.boxer1Pos = ( buffer[ 0 ] & 0xFF ) * 256 + ( buffer[ 1 ] & 0xFF );
		gameState.boxer2Pos = ( buffer[ 2 ] & 0xFF ) * 256 + ( buffer[ 3 ] & 0xFF );

		gameState.boxer1MoveId = ( buffer[ 4 ] & 0xFF );
		gameState.boxer1PartialMoveId = ( buffer[ 5 ] & 0xFF );

		gameState.boxer2MoveId = ( buffer[ 6 ] & 0xFF );
		gameState.boxer2PartialMoveId = ( buffer[ 7 ] & 0xFF );

		// These fields are read as signed bytes, unlike the masked ones, so a value written above
		// 127 comes back negative.
		gameState.face1 = buffer[ 10 ];
		gameState.face2 = buffer[ 11 ];
		gameState.headEnergy1 = buffer[ 12 ];
		gameState.headEnergy2 = buffer[ 13 ];

		int front1 = buffer[ 14 ];
		int front2 = buffer[ 15 ];

		// Only an exact 1 counts as front, and the writer only ever stores 0 or 1.
		gameState.isFront1 = ( front1 == 1 ) ? true : false;
		gameState.isFront2 = ( front2 == 1 ) ? true : false;

		gameState.seconds = ( buffer[ 16 ] & 0xFF );
		int strength1 = ( buffer[ 17 ] & 0xFF );
		int strength2 = ( buffer[ 18 ] & 0xFF );

		gameState.strength1 = strength1;
		gameState.strength2 = strength2;

		int count1 = ( buffer[ 19 ] & 0x0F );
		int count2 = ( buffer[ 20 ] & 0x0F );

		gameState.count1 = count1;
		gameState.count2 = count2;

		gameState.down_times1 = buffer[ 19 ] >> 4;
		gameState.down_times2 = buffer[ 20 ] >> 4;

		byte flags = buffer[ 21 ];

		gameState.matchOver = ( flags & 1 ) != 0;
		gameState.ioerror = ( flags & 2 ) != 0;
		gameState.breakMode = ( flags & 4 ) != 0;

		gameState.roundOver = ( flags & 8 ) != 0;

		gameState.newRound = ( flags & 0x10 ) != 0;

		gameState.isNewRoundStarted = ( flags & 0x20 ) != 0;

		gameState.round = buffer[ 22 ];

		int seqlow = ( buffer[ 24 ] & 0xFF );
		int seqhigh =( buffer[ 25 ] & 0xFF );
		gameState.sequence = seqhigh*256+seqlow;
		
		
		gameState.command1=buffer[29];
		gameState.cmd_value1=buffer[30];
		gameState.command2=buffer[31];
		gameState.cmd_value2=buffer[32];
		gameState.stamina1=buffer[33]&0xFF;
		gameState.stamina2=buffer[34]&0xFF;
		// clear local sound flags
		byte sound_flags=buffer[26];
		gameState.sounds_hit_high=false;
		gameState.sounds_hit_low=false;
		gameState.sounds_blocked=false;
		if (( sound_flags&1) != 0)
			gameState.sounds_hit_high=true;
		if (( sound_flags&2)!= 0)
			gameState.sounds_hit_low=true;
		if (( sound_flags & 4)!=0)
			gameState.sounds_blocked=true;
		gameState.bodyEnergy1=buffer[27];
		gameState.bodyEnergy2=buffer[28];
		
		return gameState;
	}

	/**
	 * Calls on one creator run one at a time. A null match yields a default GameState: seconds is
	 * 180 and every other field is zero or false.
	 */
	public synchronized GameState getGameState( Match match )
	{
		if ( match == null )
			return new GameState();

		Boxer boxer1 = match.getBoxer1();
		Boxer boxer2 = match.getBoxer2();

		GameState gameState = new GameState();
		gameState.isNewRoundStarted = match.isNewRoundStarted;
		gameState.newRound = match.newRound;
		gameState.roundOver = match.shouldBell();
		gameState.breakMode = match.getReferee().isBreak();
		gameState.matchOver = match.isOver();

		gameState.boxer1Pos = ( int ) boxer1.getPos();
		gameState.boxer2Pos = ( int ) boxer2.getPos();

		gameState.boxer1MoveId = boxer1.getCurrentMove().getId();
		gameState.boxer2MoveId = boxer2.getCurrentMove().getId();

		gameState.boxer1PartialMoveId = boxer1.getCurrentMove()
				.getCurrentPartialMove().getId();
		gameState.boxer2PartialMoveId = boxer2.getCurrentMove()
				.getCurrentPartialMove().getId();

		gameState.face1 = boxer1.getHead().getCurrentImageId();
		gameState.face2 = boxer2.getHead().getCurrentImageId();

		gameState.headEnergy1 = boxer1.getEnergyManager().getCurrentHeadEnergy();
		gameState.headEnergy2 = boxer2.getEnergyManager().getCurrentHeadEnergy();
		
		gameState.bodyEnergy1 = boxer1.getEnergyManager().getCurrentBodyEnergy();
		gameState.bodyEnergy2 = boxer2.getEnergyManager().getCurrentBodyEnergy();
		
		gameState.stamina1 = boxer1.getEnergyManager().getCurrentStamina();
		gameState.stamina2 = boxer2.getEnergyManager().getCurrentStamina();
		
		gameState.strength1 = ( int ) boxer1.getEnergyManager()
				.getCurrentPunchingPower();
		gameState.strength2 = ( int ) boxer2.getEnergyManager()
				.getCurrentPunchingPower();

		gameState.isFront1 = boxer1.isFront();
		gameState.isFront2 = boxer2.isFront();

		gameState.seconds = match.getTimeKeeper().getTime() / 1000;
		gameState.round = match.getCurrentRound();
		gameState.count1 = 0;
		gameState.count2 = 0;

		gameState.down_times1 = match.referee.total_boxer1_down_times;
		gameState.down_times2 = match.referee.total_boxer2_down_times;

		// When the referee has no count running for a boxer, 12 is sent instead; it still fits in
		// the four count bits.
		if ( match.getReferee().getCountForBoxer1() != null )
			gameState.count1 = match.getReferee().getCountForBoxer1()
					.getSeconds();
		else
			gameState.count1 = 12;
		if ( match.getReferee().getCountForBoxer2() != null )
			gameState.count2 = match.getReferee().getCountForBoxer2()
					.getSeconds();
		else
			gameState.count2 = 12;

		// take the hit status from both boxers merge it as sound to be emmitted
		// all clients
		gameState.sounds_hit_high = false;
		gameState.sounds_hit_low = false;
		gameState.sounds_blocked= false;
		// Either boxer's hit status picks the sound: 1 sets hit_high, 2 sets hit_low, and 3 or 5
		// sets blocked. Several flags can be set at once when the two statuses differ.
		if (( boxer1.getHitStatus() == 1 )
				| ( boxer2.getHitStatus() == 1 )) {
			gameState.sounds_hit_high = true;
		}
		if (( boxer1.getHitStatus() == 2
				|( boxer2.getHitStatus() == 2 ))) {
			gameState.sounds_hit_low = true;
		}
		int hst1=boxer1.getHitStatus();
		int hst2=boxer2.getHitStatus();
		if (hst1 == 3
				| hst2 == 3
				| hst1 == 5
				| hst2 == 5) {
			gameState.sounds_blocked = true;
		}
		
		// One command is pulled from each boxer per state. With none, the command is 0 and
		// cmd_value keeps its default of 0.
		Command command1=match.getBoxer1().commands.pull();
		Command command2=match.getBoxer2().commands.pull();
		if (command1!=null) {
			gameState.command1=command1.command;
			gameState.cmd_value1=command1.value;
		}
		else {
			gameState.command1 = 0;			
		}
		if (command2!=null){
			gameState.command2=command2.command;
			gameState.cmd_value2=command2.value;
		}
		else gameState.command2=0;
		return gameState;
	}
	
		/**
		 * Checks the count/down_times packing in int arithmetic. 10 + (34 << 4) = 554, whose low
		 * four bits give 10 and whose shift by 4 gives 34; the packet byte keeps only the low
		 * eight of those bits.
		 */
		public static void main(String[] args) {
			int count=10;
			int downtimes=34;
			int p=count+(downtimes<<4);
			int c=p&0xf;
			System.out.println(c);
			int d=p>>4;
			System.out.println(d);
		}
}
