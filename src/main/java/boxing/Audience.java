/*
 * Turns both boxers' energy readings into crowd sounds on each call to go(). Every call reads head
 * and body energy from the two EnergyManagers. When a boxer first drops to zero in either, it
 * plays a cheer and a clap once. It also pushes each boxer's energy drop since the previous call
 * onto that boxer's IntQueue, and the larger queue sum picks the further sounds.
 */
package boxing;

import net.zenrito.logic.EnergyManager;
import net.seldario.collection.IntQueue;

public class Audience {

    Match match;

    IntQueue energyQ1 = new IntQueue(10);
    IntQueue energyQ2 = new IntQueue(10);

    int lastEnergy1 = 0;
    int lastEnergy2 = 0;

    boolean boxer1Down;
    boolean boxer2Down;

    EnergyManager em1;
    EnergyManager em2;


    public Audience(EnergyManager em1, EnergyManager em2) {
        this.em1 = em1;
        this.em2 = em2;
    }

    public void go() {
        int head1 = em1.getCurrentHeadEnergy();
        int body1 = em1.getCurrentBodyEnergy();

        int head2 = em2.getCurrentHeadEnergy();
        int body2 = em2.getCurrentBodyEnergy();

        int energy1 = head1 + body1;
        int energy2 = head2 + body2;

        // A boxer counts as down when head or body energy is zero or below. The flag makes cheer
        // and clap fire only on the call where he first goes down, and it clears once both
        // energies are positive again.
        if (head1 <= 0 | body1 <= 0) {
            if (!boxer1Down) {
                boxer1Down = true;
                Sounds.cheer();
                Sounds.clap();
            }
        } else {
            boxer1Down = false;
        }

        if (head2 <= 0 | body2 <= 0) {
            if (!boxer2Down) {
                boxer2Down = true;
                Sounds.cheer();
                Sounds.clap();
            }
        } else {
            boxer2Down = false;
        }


        // Only drops are queued: with lastEnergy1 at 100 and energy1 at 88 this pushes 12, while a
        // rise pushes 0. The first call compares against the initial 0, so it pushes 0.
        if (energy1 < lastEnergy1) {
            energyQ1.push(lastEnergy1 - energy1);
        } else {
            energyQ1.push(0);
        }

        lastEnergy1 = energy1;

        if (energy2 < lastEnergy2) {
            energyQ2.push(lastEnergy2 - energy2);
        } else {
            energyQ2.push(0);
        }

        lastEnergy2 = energy2;

        int sum1 = energyQ1.sum();
        int sum2 = energyQ2.sum();

        // The reaction follows whichever boxer has the larger sum of queued drops.
        int sum = sum1;
        if (sum2 > sum1) {
            sum = sum2;
        }

        // The checks are not exclusive: a sum of 45 plays clap, ohh and cheer, while 35 plays only
        // ohh and cheer.
        if (sum > 40) {
            Sounds.clap();
        }

        if (sum > 30) {
            Sounds.ohh();
        }

        if (sum > 20) {
            Sounds.cheer();
        }


    }


}
