/*
 * Models one fighter: its place in the ring, its current move and frame, hit detection against an
 * opponent, and the damage, injuries and head images that follow a hit. addMove and addPartialMove
 * fill the name and id tables for moves. On each tick, move() turns an IPlayerControl command into
 * the next Move, and move(Move) installs that move, applies its offsets and restores power.
 * checkForGotHitBy compares the attacker's glove rectangle with this boxer's head and body, sets
 * the attacker's hit_status and sends damage through EnergyManager and InjuryManager.
 */
package boxing;

import boxing.injury.Injury;
import boxing.injury.InjuryCollection;
import boxing.injury.InjuryManager;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import net.zenrito.logic.EnergyManager;

public class Boxer {

    public CommandList commands = new CommandList();
    InjuryCollection injuries = new InjuryCollection();
    InjuryManager injuryManager;

    /**
     * Head image id on show. registerHeadDamage(Move) sets it to a hit image, and moveHead puts it
     * back to NORMAL once headCount runs out.
     */
    int CURRENT_HEAD_IMAGE = Head.NORMAL;
    int headCount;
    float lastGotHitBody;
    float lastGotHitHead;
    /**
     * At 1, a hit image survives one moveHead call (count 1 to 0) and reverts on the next (0 to
     * -1, clamped to 0).
     */
    int MAX_HEAD_COUNT = 1;
    private Move currentMove;
    private int y;
    int xfac;

    /**
     * Frame that was current when move(int) last ran; hasPower stays false until the current move
     * shows a different frame.
     */
    PartialMove lastPartialMove;
    HeadCollection headCollection = new HeadCollection();
    private Rectangle bounds = new Rectangle();
    public Move lastGotHitByMove;
    /**
     * Written by the opponent's checkForGotHitBy, so it tells how this boxer's own punch landed,
     * not whether he was hit.
     */
    public int hit_status;
    public static final int STATUS_BOXER_NOT_HIT = 0;
    public static final int STATUS_BOXER_HIT_HIGH = 1;
    public static final int STATUS_BOXER_HIT_LOW = 2;
    public static final int STATUS_BOXER_HIT_BLOCKED = 3;
    public static final int STATUS_TOUCHED = 4;
    public static final int STATUS_SLIPPED = 5;
    private Hashtable movesCollections = new Hashtable();
    private Hashtable partialMoves = new Hashtable();
    private boolean isLeft;
    /**
     * moves is keyed by name, movesById by the Integer id that addMove assigns from moveID.
     */
    private Hashtable moves = new Hashtable();
    private Hashtable movesById = new Hashtable();
    private int moveID = 0;

    private PictureCollection pictures = new PictureCollection();
    private ImageCollection images = new ImageCollection();
    private Move defaultMove;
    private Head head;
    private IPlayerControl control;
    /**
     * Offset from startX, kept within 0..maxPos by setPos. getX adds it for the left boxer and
     * subtracts it for the right one.
     */
    private float pos;
    private int maxPos;
    private int startX;
    boolean isFront = false;
    private boolean hasPower = true;
    private int speedCount;
    private int yfac;
    public int hits = 0;
    MoveController moveController;
    EnergyManager energyManager;
    net.zenrito.logic.BoxerInfo boxerInfo;
    String color = "";
    String name = "";
    Rectangle headArea = new Rectangle();
    Rectangle bodyArea = new Rectangle();
    Rectangle glovesArea = new Rectangle();
    /**
     * Scales only forward (positive) steps in addToPos; steps back are applied unscaled.
     */
    float moveFac = 1.0f;

    public float getMoveFac() {
        return moveFac;
    }

    public void setMoveFac(float moveFac) {
        this.moveFac = moveFac;
    }

    public int getHitStatus() {
        return hit_status;
    }

    public int getXFac() {
        return xfac;
    }

    public InjuryCollection getInjuries() {
        return injuries;
    }

    public void addInjury(Injury i) {
        injuries.addInjury(i);
    }

    public EnergyManager getEnergyManager() {
        return energyManager;
    }

    public int getTotalEnegergy() {
        return getHeadEnergy() + getBodyEnergy();
    }

    public int getMinEnergy() {
        return Math.min(getHeadEnergy(), getBodyEnergy());
    }

    public int getLowestEnergy() {
        if (energyManager.getCurrentHeadEnergy() < energyManager.getCurrentBodyEnergy()) {
            return energyManager.getCurrentHeadEnergy();
        }

        return energyManager.getCurrentBodyEnergy();
    }

    public int getHeadEnergy() {
        return energyManager.getCurrentHeadEnergy();
    }

    public int getBodyEnergy() {
        return energyManager.getCurrentBodyEnergy();
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public void setHeadCollection(HeadCollection hc) {
        headCollection = hc;
    }

    public void setMaxPos(int maxPos) {
        this.maxPos = maxPos;
    }

    public IPlayerControl getControl() {
        return control;
    }

    public void setDefaultMove(Move m) {
        this.defaultMove = m;
        this.currentMove = m;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setYFac(int r) {
        this.yfac = r;
    }

    /**
     * Post-increment, so the first move gets id 0 and later moves get consecutive ids.
     */
    private int getNextMoveId() {
        return moveID++;
    }

    public void setCurrentMove(Move m) {
        this.currentMove = m;
    }

    public boolean isDown() {
        String type = this.getCurrentMove().getType();
        return (type.equals("down"));
    }

    public boolean downOrFalling() {
        String type = this.getCurrentMove().getType();
        return (type.equals("down") | type.equals("fall"));
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Boxer() {
    }

    public void setInjuryManager(InjuryManager manager) {
        injuryManager = manager;
    }

    /**
     * Every boxer built here has info.recovery set to 5. The MoveController and EnergyManager each
     * receive this boxer, and newFight later replaces the EnergyManager.
     */
    public Boxer(net.zenrito.logic.BoxerInfo info) {
        this.boxerInfo = info;
        info.recovery = 5;
        setMaxPos(Constants.ring_width);
        speedCount = boxerInfo.speed;
        moveController = new MoveController(this);
        energyManager = new EnergyManager(this);
    }

    public void setXFac(int xfac) {
        this.xfac = xfac;
    }

    /**
     * Out-of-range values are clamped: with maxPos 300, setPos(-5) gives 0 and setPos(320) gives
     * 300.
     */
    public void setPos(float pos) {
        this.pos = pos;
        if (this.pos < 0)
            this.pos = 0;
        if (this.pos > maxPos)
            this.pos = maxPos;
    }

    public int getMaxPos() {
        return maxPos;
    }

    public int getStartX() {
        return startX;
    }

    /**
     * The float pos is truncated. With startX 100, pos 30.7 and xfac 5, the left boxer's x is 135
     * and the right boxer's is 75.
     */
    public int getX() {
        if (isLeft()) {
            return startX + ((int) pos) + xfac;
        } else {
            return startX - ((int) pos) + xfac;
        }
    }

    public int getY() {
        return y;
    }

    public MoveController getMoveController() {
        return moveController;
    }

    /**
     * A falling boxer always gets speed 7; otherwise the value comes from the EnergyManager.
     */
    private int getSpeed() {
        if (this.getCurrentMove().getType().equals("fall")) return 7;

        int speed = energyManager.getCurrentSpeed();
        return speed;
    }

    /**
     * Returns a new Rectangle on each call. The body and gloves versions instead refill a shared
     * field, so a rectangle kept from them changes on their next call.
     */
    public Rectangle getHeadArea(PartialMove pm) {
        Rectangle r = pm.getPicture().getHeadArea();
        Rectangle headArea = new Rectangle();
        headArea.x = getX() + r.x;
        headArea.y = y + r.y;
        headArea.width = r.width;
        headArea.height = r.height;

        return headArea;
    }

    public Rectangle getHeadArea() {
        return getHeadArea(getCurrentMove().getCurrentPartialMove());
    }

    public Rectangle getBodyArea() {
        return getBodyArea(getCurrentMove().getCurrentPartialMove());
    }

    public Rectangle getBodyArea(PartialMove pm) {
        Rectangle r = pm.getPicture().getBodyArea();
        bodyArea.x = getX() + r.x;
        bodyArea.y = y + r.y;
        bodyArea.width = r.width;
        bodyArea.height = r.height;
        return bodyArea;
    }

    public boolean isFront() {
        return isFront;
    }

    public void setIsFront(boolean front) {
        isFront = front;
    }

    public float opponentPowerLost = 0.0f;
    public Move lastMove;

    /**
     * Returns true only when the attacker's punch damages this boxer. Head is tested before body,
     * so a glove overlapping both causes only head damage. A protecting move always returns false
     * and only sets a status.
     */
    public boolean checkForGotHitBy(Boxer boxer) {

        boolean boxerHasPower = boxer.hasPower();

        // Boxers more than 10 pixels apart vertically cannot connect.
        if (Math.abs(boxer.getY() - getY()) > 10) {
            boxer.hit_status = STATUS_BOXER_NOT_HIT;
            return false;
        }

        Move move = boxer.getCurrentMove();

        float hitPower = boxer.getPower();

        if (!(hitPower > 0.0f)) {
            return false;
        }

        // Example: hitPower 6 with this boxer's own move power at 12 gives 6 + 12/6 = 8, so a
        // boxer caught while his own move has power takes extra damage.
        float energyLost = hitPower;
        float punchsPower = boxer.getCurrentMove().getCurrentPartialMove().getPower() * 7.0f;

        boolean counter = false;

        float energyHitBy = energyLost;

        if (this.hasPower()) {
            energyHitBy += getCurrentMovePower() / 6.0f;
        }

        // Only punch moves can hit; other move types leave hit_status untouched.
        if (!move.getType().equals("punch")) return false;

        Protection protection = getCurrentMove().getProtectsAgainst(boxer.getCurrentMove());

        if (boxerHasPower) opponentPowerLost = hitPower;

        // A protected contact becomes BLOCKED or SLIPPED when the attacker has power and TOUCHED
        // otherwise, and never causes damage.
        if (protection != null) {
            if (boxer.getGlovesArea().intersects(this.getHeadArea()) | boxer.getGlovesArea().intersects(this.getBodyArea())) {

                if (boxerHasPower) {
                    if (protection.type == Protection.TYPE_BLOCK) {
                        boxer.hit_status = STATUS_BOXER_HIT_BLOCKED;
                    }

                    if (protection.type == Protection.TYPE_SLIP) {
                        boxer.hit_status = STATUS_SLIPPED;
                    }
                } else {
                    boxer.hit_status = STATUS_TOUCHED;
                }
            }
            return false;
        }


        // On a powered head hit the attacker becomes the front boxer and this one goes behind. An
        // unpowered touch still goes on to the body check.
        if (boxer.getGlovesArea().intersects(this.getHeadArea())) {
            if (boxerHasPower) {
                boxer.hit_status = STATUS_BOXER_HIT_HIGH;

                // This records the attacker's punch at impact.
                lastGotHitByMove = boxer.getCurrentMove();

                hits++;
                damageHead(boxer, energyHitBy);
                boxer.setIsFront(true);
                setIsFront(false);
                return true;
            } else {
                boxer.hit_status = STATUS_TOUCHED;
            }
        }


        // Same as the head case but through body energy, which never produces an injury.
        if (boxer.getGlovesArea().intersects(this.getBodyArea())) {
            if (boxerHasPower) {
                setIsFront(false);
                boxer.setIsFront(true);
                boxer.hit_status = STATUS_BOXER_HIT_LOW;
                lastGotHitByMove = boxer.getCurrentMove();

                hits++;
                damageBody(boxer, energyHitBy);
                return true;
            } else {
                boxer.hit_status = STATUS_TOUCHED;
            }
        }

        if (boxerHasPower) opponentPowerLost = hitPower;

        return false;
    }

    /**
     * Uses the power of the whole move, where getPower uses the power of the current frame.
     */
    public float getCurrentMovePower() {
        float power = getCurrentMove().getPower();
        return energyManager.getPunchingPowerForPunch(power);
    }

    /**
     * A frame power of 4 becomes 6 before EnergyManager scales it for this boxer.
     */
    public float getPower() {
        float power = getCurrentMove().getCurrentPartialMove().getPower() * 1.5f;
        return energyManager.getPunchingPowerForPunch(power);
    }

    /**
     * setInjuryManager must have run before any head hit. When an injury is returned, a
     * COMMAND_BRUISE carrying its index is queued on commands and the injury is kept.
     */
    public void registerHeadDamage(Boxer boxer, float power) {
        lastGotHitHead = power;
        energyManager.headEnergyLost(power);

        Injury in = injuryManager.registerDamage(power);
        if (in != null) {

            Command command = new Command();
            command.command = Command.COMMAND_BRUISE;
            command.value = in.index;

            commands.push(command);
            addInjury(in);
        }
    }

    public void registerBodyDamage(Boxer boxer, float power) {
        lastGotHitBody = power;
        energyManager.bodyEnergyLost(power);
    }

    public void damageBody(Boxer boxer, float power) {
        registerBodyDamage(boxer, power);
    }

    /**
     * The head image is switched for the attacker's hand before the energy and injury are
     * recorded.
     */
    public void damageHead(Boxer boxer, float power) {
        head = getHead();
        if (head != null) {
            registerHeadDamage(boxer.getCurrentMove());
        }
        registerHeadDamage(boxer, power);
    }

    public Rectangle getGlovesArea() {
        return getGlovesArea(getCurrentMove().getCurrentPartialMove());
    }

    /**
     * Returns null when the frame has no picture.
     */
    public Rectangle getGlovesArea(PartialMove pm) {
        if (pm.getPicture() == null) return null;
        Rectangle r = pm.getPicture().getGlovesArea();
        glovesArea.x = getX() + r.x;
        glovesArea.y = y + r.y;
        glovesArea.width = r.width;
        glovesArea.height = r.height;

        return glovesArea;
    }

    public void setControl(IPlayerControl c) {
        control = c;
    }

    public HeadCollection getHeadCollection() {
        return headCollection;
    }

    /**
     * Creates one Head per picture name on first use and caches it in headCollection, so a Head is
     * always returned.
     */
    public Head getHead(String pictureName) {
        Head head = headCollection.getHead(pictureName);
        if (head == null) {
            head = new Head(this, pictureName);
            headCollection.addHead(pictureName, head);
        }

        return head;
    }

    public Head getHead() {
        String pictureName = getCurrentMove().getCurrentPartialMove().getPictureName();
        head = getHead(pictureName);

        return head;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public Enumeration getMoves() {
        return moves.elements();
    }

    public int countMoves() {
        return moves.size();
    }

    public Enumeration getMoveNames() {
        return moves.keys();
    }

    public Move getMove(String name) {
        if (name == null) return null;
        return ((Move) moves.get(name));
    }

    public ImageCollection getImageCollection() {
        return images;
    }

    public void setImageCollection(ImageCollection images) {
        this.images = images;
    }

    public PictureCollection getPictureCollection() {
        return pictures;
    }

    public void setPictureCollection(PictureCollection pictures) {
        this.pictures = pictures;
    }

    public void endfight() {

    }

    /**
     * reset() needs a current move. The energy state is then thrown away by the new EnergyManager.
     */
    public void newFight() {
        reset();
        energyManager = new EnergyManager(this);
    }

    /**
     * regainAll runs 70 times before the EnergyManager's own round change.
     */
    public void newRound() {
        for (int s =0;s < 70;s++) {
            regainEnergy();
        }
        energyManager.newRound();
    }

    /**
     * The current move is rewound before switching to the default move, and the boxer goes back to
     * startX.
     */
    public void reset() {
        hasPower = true;

        this.getCurrentMove().reset_move();
        this.setCurrentMove(defaultMove);
        setPos(0);
    }

    /**
     * A default move becomes current at once. A second move with the same name replaces the first
     * in moves, but both stay in movesById under their own ids.
     */
    public void addMove(Move move) {
        if (move.isDefault()) {
            defaultMove = move;
            currentMove = move;
        }
        moves.put(move.getName(), move);

        {
            int id = getNextMoveId();
            move.setId(id);
            movesById.put(new Integer(id), move);
        }
    }

    /**
     * Each of the move's partial moves is removed by name, which drops any partial move registered
     * under that name.
     */
    public void removeMove(String moveName) {
        Move move = getMove(moveName);

        if (move != null) {
            movesById.remove(new Integer(move.getId()));
            moves.remove(moveName);
            if (move.getMovesCollection() != null) {
                move.getMovesCollection().remove(move);
            }

            Enumeration e = move.getPartialMoves();
            while (e.hasMoreElements()) {
                PartialMove pm = (PartialMove) e.nextElement();
                removePartialMove(pm.getName());
            }
        }
    }

    public Move getMoveById(int id) {
        return ((Move) movesById.get(new Integer(id)));
    }

    public void removePartialMove(String name) {
        partialMoves.remove(name);
    }

    public void addPartialMove(PartialMove pm) {
        pm.setBoxer(this);
        partialMoves.put(pm.getName(), pm);
    }

    public Enumeration getMovesCollections() {
        return movesCollections.elements();
    }

    public void addMovesCollection(MovesCollection mc) {
        movesCollections.put(mc.getName(), mc);
    }

    public PartialMove getPartialMove(String name) {
        return ((PartialMove) partialMoves.get(name));
    }

    public MovesCollection getMovesCollection(String name) {
        return ((MovesCollection) movesCollections.get(name));
    }

    /**
     * Called once per tick; see MAX_HEAD_COUNT for how long a hit image lasts.
     */
    public void moveHead() {
        headCount--;
        if (headCount < 0) {
            headCount = 0;
            CURRENT_HEAD_IMAGE = Head.NORMAL;
        }

        getHead().setCurrentImageId(CURRENT_HEAD_IMAGE);
    }

    public void registerHeadDamage(Move move) {

        // While a hit image is shown, a new hit only refreshes the count and keeps the current
        // image.
        if (CURRENT_HEAD_IMAGE != Head.NORMAL) {
            headCount = MAX_HEAD_COUNT;
            return;
        }

        // hand: 1 = left, 2 = right, 3 = uppercut
        if (move.getHand() == 1) {
            CURRENT_HEAD_IMAGE = Head.LEFT;
            headCount = MAX_HEAD_COUNT;
        } else if (move.getHand() == 2) {
            CURRENT_HEAD_IMAGE = Head.RIGHT;
            headCount = MAX_HEAD_COUNT;
        } else if (move.getHand() == 3) {
            CURRENT_HEAD_IMAGE = Head.UPPERCUT;
            headCount = MAX_HEAD_COUNT;
        }

        getHead().setCurrentImageId(CURRENT_HEAD_IMAGE);

    }

    public void draw(Graphics g, ImageObserver im) {
        if (this.getCurrentMove() != null)
            getCurrentMove().draw(g, getX(), getY() + yfac, im);
    }

    public Rectangle getBounds(ImageObserver im) {
        return this.getCurrentMove().getCurrentPartialMove().getPicture().getBounds(getX(), getY() + yfac, im);
    }

    /**
     * With no current move, falls back to the move named "normalstance" and keeps it.
     */
    public Move getCurrentMove() {
        if (currentMove == null) {
            currentMove = getMove("normalstance");
        }

        return currentMove;
    }

    /**
     * Positive steps are scaled and truncated: 5 with moveFac 1.5 becomes 7.
     */
    public void addToPos(int pos, boolean validatePower) {
        if (pos > 0) pos = (int) (pos * this.moveFac);

        // When checked, a blocked or powerless boxer does not move at all.
        if (validatePower) {
            if (getCurrentMove().isBlocked()) return;

            if (!hasPower()) return;
        }

        setPos(this.pos + pos);

    }

    public float getPos() {
        return pos;
    }

    public void setIsLeft(boolean isLeft) {
        this.isLeft = isLeft;
    }

    public net.zenrito.logic.BoxerInfo getBoxerInfo() {
        return this.boxerInfo;
    }

    public void addToY(int _addy) {
        this.y += _addy;
    }

    public void setHasPower(boolean b) {
        hasPower = b;
    }

    public boolean hasPower() {
        if (getCurrentMove().isBlocked()) return false;

        // Keeps one frame from delivering power on more than one tick.
        if (lastPartialMove == getCurrentMove().getCurrentPartialMove()) return false;

        return hasPower;
    }

    public void regainEnergy() {
        energyManager.regainAll();
    }


    /**
     * A command of -1 means no input, so the current move carries on.
     */
    public Move move() throws IOException {
        if (control == null) return currentMove;

        int controlCommand = control.getControl();

        if (controlCommand != -1) {
            return move(controlCommand);
        } else {
            return currentMove;
        }

    }

    /**
     * Only chooses the next move; the caller installs it with move(Move). A null successor falls
     * back to the default move.
     */
    public Move move(int control) {
        if (getCurrentMove() == null) return null;

        // Recorded before the move advances, for hasPower's same-frame check.
        lastPartialMove = this.getCurrentMove().getCurrentPartialMove();
        if (!this.getCurrentMove().isAdapative) {
            lastMove = getCurrentMove();
        }

        Move move = this.getCurrentMove().move(control, this.getCurrentMove());
        if (move == null) {
            move = defaultMove;
        }

        return move;
    }


    /**
     * The move being left is unblocked before the new one is installed.
     */
    public void move(Move move) {
        if (currentMove != move) {
            currentMove.setIsBlocked(false);
        }

        setCurrentMove(move);

        // ffacx is applied even while blocked or powerless, but facx only when power checks pass.
        int ffacx = getCurrentMove().getCurrentPartialMove().ffacx;
        if (ffacx != 0) {
            addToPos(ffacx, false);
        }
        int facx = getCurrentMove().getCurrentPartialMove().getFacx();
        int facy = getCurrentMove().getCurrentPartialMove().getFacy();

        addToPos(facx, true);
        addToY(facy);

        // regain power once the current partial move supplies it
        if (!hasPower()) {
            setHasPower(getCurrentMove().getCurrentPartialMove().isPowerSupply());
        }
    }
}
